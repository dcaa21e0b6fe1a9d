package app.splitcore;

import android.util.Log;

import androidx.activity.result.AppHelpers;

import app.splitinstall.ArrayCollector;
import app.splitinstall.ElementsMaker;
import app.splitinstall.OptimizedCheck;

import com.google.android.play.core.splitinstall.internal.zzbw;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * DexPathList element building through makePathElements, and the dex-optimisation check of
 * DexFile.
 */
public final class SplitSupport implements ArrayCollector, ElementsMaker, OptimizedCheck {
   /**
    * The split id of a split APK file name, such as "config.en" for base-en.apk.
    */
   public static String splitIdOf(File file) {
      return zzbw.zza(file);
   }

   // Native library folders have no optimized directory, so null is passed for it.
   @Override
   public final Object[] collect(Object pathList, ArrayList files, ArrayList suppressed) {
      return makeElements(pathList, files, null, suppressed);
   }

   @Override
   public final Object[] makeElements(Object pathList, ArrayList files, File optimizedDir, ArrayList suppressed) {
      // Failures of single files go to suppressed, which InjectionHelper checks after the call.
      return (Object[]) AppHelpers.invokeArrayMethod(pathList, "makePathElements", List.class, files, optimizedDir, List.class, suppressed);
   }

   @Override
   public final boolean isOptimized(Object pathList, File splitApk, File optimizedDir) {
      try {
         // isDexOptNeeded is true while the APK still needs optimizing, hence the negation.
         return !(Boolean) AppHelpers.isDexOptNeeded(Class.forName("dalvik.system.DexFile"), splitApk.getPath());
      } catch (ClassNotFoundException e) {
         // Without DexFile the APK counts as not optimized, so InjectionHelper refuses it unless
         // forced.
         Log.e("SplitCompat", "Unexpected missing dalvik.system.DexFile.");
         return false;
      }
   }
}
