package app.splitinstall;

import java.io.File;
import java.util.ArrayList;

/**
 * Builds the class loader path elements for the given files; failures are added to the suppressed
 * list.
 */
public interface ElementsMaker {
   /**
    * optimizedDir may be null, as SplitSupport passes for native library folders.
    */
   Object[] makeElements(Object pathList, ArrayList files, File optimizedDir, ArrayList suppressed);
}
