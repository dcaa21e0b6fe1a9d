// Stand-in for feature-delivery's package-private com.google.android.play.core.splitinstall.internal.zzbl, the reflection-failure exception (its public neighbour zzbh drops the message when given a cause).
package app.reflect;

/**
 * A field or method could not be found, read, written or invoked.
 */
public final class ReflectionException extends RuntimeException {
   public ReflectionException(String message) {
      super(message);
   }

   public ReflectionException(String message, Throwable cause) {
      super(message, cause);
   }
}
