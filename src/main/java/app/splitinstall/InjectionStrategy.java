package app.splitinstall;

import java.io.File;
import java.util.HashSet;

/**
 * Adds split code and native libraries to a class loader.
 */
public interface InjectionStrategy {
   /**
    * The arguments match InjectionHelper.install, where force skips the optimization check.
    */
   boolean loadDex(ClassLoader classLoader, File optimizedDir, File splitApk, boolean force);

   void loadNativeLibraries(ClassLoader classLoader, HashSet files);
}
