package app.splitinstall;

import android.os.Process;
import android.util.Log;

import java.util.Locale;

/**
 * Logs under the "PlayCore" tag, each message prefixed with the process ids and this logger's tag;
 * a level the tag is not loggable at is skipped.
 */
public final class TaggedLogger {
   public final String prefix;

   public TaggedLogger(String tag) {
      // The ids are read once, at construction.
      this.prefix = "UID: [" + Process.myUid() + "]  PID: [" + Process.myPid() + "] " + tag;
   }

   public final int info(String format, Object... args) {
      // Returns the byte count Log reports, or 0 when the level is off.
      return Log.isLoggable("PlayCore", Log.INFO) ? Log.i("PlayCore", message(format, args)) : 0;
   }

   public final int error(String format, Object... args) {
      return Log.isLoggable("PlayCore", Log.ERROR) ? Log.e("PlayCore", message(format, args)) : 0;
   }

   private String message(String format, Object... args) {
      // Without arguments the format is used as is, so a % in it is not parsed; Locale.US keeps
      // number formatting the same on every device.
      return this.prefix + " : " + (args.length > 0 ? String.format(Locale.US, format, args) : format);
   }
}
