package app.loader;

import androidx.activity.result.AppHelpers;

import app.reflect.ReflectionException;
import app.splitinstall.OptimizedCheck;

import java.io.File;
import java.lang.reflect.Method;

/**
 * A split APK counts as optimized when the file DexPathList.optimizedPathFor names for it exists.
 * The constructor's int is the merged-class id the caller passes; it selects nothing here.
 */
public final class ZipHandler implements OptimizedCheck {
   public ZipHandler(int mergeId) {
   }

   @Override
   public final boolean isOptimized(Object pathList, File splitApk, File optimizedDir) {
      Class type = pathList.getClass();
      Method method = AppHelpers.findMethod(type, "optimizedPathFor", File.class, File.class);
      String path;
      try {
         // optimizedPathFor is static, so there is no receiver; any failure of the call is
         // rethrown as ReflectionException naming the method and the path list type.
         path = (String) method.invoke(null, splitApk, optimizedDir);
      } catch (Exception e) {
         throw new ReflectionException(String.format("Failed to invoke static method %s on type %s", "optimizedPathFor", type), e);
      }
      // Only the file's existence counts; its content and age are not checked.
      return new File(path).exists();
   }
}
