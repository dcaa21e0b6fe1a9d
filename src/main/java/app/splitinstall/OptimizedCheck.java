package app.splitinstall;

import java.io.File;

/**
 * Tells whether a split APK is already optimized for the class loader's path list.
 */
public interface OptimizedCheck {
   /**
    * optimizedDir may go unused; SplitSupport checks only the APK path.
    */
   boolean isOptimized(Object pathList, File splitApk, File optimizedDir);
}
