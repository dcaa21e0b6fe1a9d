/*
 * Keeps a context and formats a locale as its language, or as language_country when a country is
 * set. For example, en with US gives en_US.
 */
package app.splitinstall;

import android.content.Context;

import java.util.Locale;

public final class LocaleHelper {
   public final Context context;

   public LocaleHelper(Context context) {
      this.context = context;
   }

   public static String formatLocale(Locale locale) {
      String language = locale.getLanguage();
      String country = locale.getCountry().isEmpty() ? "" : "_".concat(String.valueOf(locale.getCountry()));
      return String.valueOf(language).concat(country);
   }
}
