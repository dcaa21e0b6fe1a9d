/*
 * Adds a split APK to a running class loader through reflection. It reads the loader's pathList,
 * collects the file behind each of its dexElements, and appends new elements built by the
 * ElementsMaker. The OptimizedCheck can block an install that is not forced. When building
 * elements fails, the failures are logged, copied into dexElementsSuppressedExceptions and
 * rethrown together as one exception.
 */
package app.splitinstall;

import android.util.Log;

import androidx.activity.result.AppHelpers;

import app.reflect.FieldBinding;

import com.google.android.play.core.splitinstall.internal.zzbh;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class InjectionHelper {
   /**
    * Appends the split APK's dex elements to the class loader's path list. An APK already on the
    * path counts as installed; one that is not optimized is refused unless forced. The element
    * file field is "zip" or "path", by platform version.
    */
   public static boolean install(ClassLoader classLoader, File optimizedDir, File splitApk, boolean force, ElementsMaker maker, String elementFileField, OptimizedCheck check) {
      ArrayList suppressed = new ArrayList();
      Object pathList = new FieldBinding(classLoader, AppHelpers.findField("pathList", classLoader), Object.class, 3).get();
      ArrayFieldValue dexElements = new ArrayFieldValue(pathList, AppHelpers.findField("dexElements", pathList), Object.class);
      List<File> files = new ArrayList<>();
      // Each existing element's file is read through the field named by elementFileField, so the
      // split can be matched against files already loaded.
      for (Object element : (Object[]) dexElements.get()) {
         files.add((File) new FieldBinding(element, AppHelpers.findField(elementFileField, element), File.class, 3).get());
      }
      // Files are matched by equality, so a split whose path is already loaded returns true and
      // nothing is appended twice.
      if (files.contains(splitApk)) {
         return true;
      }
      if (!force && !check.isOptimized(pathList, splitApk, optimizedDir)) {
         Log.w("SplitCompat", "Should be optimized ".concat(String.valueOf(splitApk.getPath())));
         return false;
      }
      // The new elements are appended before the failures are checked, so they stay on the list
      // even when the method throws.
      dexElements.appendList(Arrays.asList(maker.makeElements(pathList, new ArrayList(Collections.singleton(splitApk)), optimizedDir, suppressed)));
      if (!suppressed.isEmpty()) {
         zzbh error = new zzbh("DexPathList.makeDexElement failed");
         for (Object exception : suppressed) {
            Log.e("SplitCompat", "DexPathList.makeDexElement failed", (IOException) exception);
            error.addSuppressed((IOException) exception);
         }
         // The path list keeps its own record of the failures before the exception leaves the
         // method.
         new ArrayFieldValue(pathList, AppHelpers.findField("dexElementsSuppressedExceptions", pathList), IOException.class).appendList(suppressed);
         throw error;
      }
      return true;
   }
}
