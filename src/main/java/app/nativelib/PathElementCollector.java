/*
 * Native library path elements come from one reflective makePathElements call on the path list
 * with only the file list; the suppressed list argument is ignored.
 */
package app.nativelib;

import androidx.activity.result.AppHelpers;

import app.splitinstall.ArrayCollector;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds native library path elements with the one-argument DexPathList.makePathElements.
 */
public final class PathElementCollector implements ArrayCollector {
   @Override
   public final Object[] collect(Object pathList, ArrayList files, ArrayList suppressed) {
      return AppHelpers.invokeMethod(pathList, "makePathElements", Object[].class, List.class, files);
   }
}
