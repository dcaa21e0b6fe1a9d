/*
 * Memoizes a delegate's result so that every call to get returns the same object. asScoped and
 * wrap return their argument unchanged when it already has the needed type, and otherwise wrap it.
 * A sentinel object marks the unset state, so a delegate that returns null is cached too.
 */
package app.splitinstall;

public final class CachingProvider implements Provider, ScopedProvider {
   public static final Object UNINITIALIZED = new Object();
   public volatile Object instance = UNINITIALIZED;
   public volatile Provider delegate;

   public CachingProvider(Provider delegate) {
      this.delegate = delegate;
   }

   public static ScopedProvider asScoped(Provider provider) {
      return provider instanceof ScopedProvider ? (ScopedProvider)provider : new CachingProvider(provider);
   }

   public static Provider wrap(Provider provider) {
      return provider instanceof CachingProvider ? provider : new CachingProvider(provider);
   }

   // Double-checked locking: the delegate is invoked at most once.
   @Override
   public final Object get() {
      Object obj = this.instance;
      if (obj == UNINITIALIZED) {
         synchronized (this) {
            obj = this.instance;
            if (obj == UNINITIALIZED) {
               obj = this.delegate.get();
               // The field is read again after the delegate call. This catches a recursive get on
               // the same thread that already stored a value, which the lock, being reentrant,
               // allows. A different result throws, while the same result is accepted.
               Object secondState = this.instance;
               if (secondState != UNINITIALIZED && secondState != obj) {
                  StringBuilder builder = new StringBuilder("Scoped provider was invoked recursively returning different results: ");
                  builder.append(secondState);
                  builder.append(" & ");
                  builder.append(obj);
                  builder.append(". This is likely due to a circular dependency.");
                  throw new IllegalStateException(builder.toString());
               }
               this.instance = obj;
               // Once the value is stored, the delegate is never read again, because instance is
               // no longer the sentinel. Clearing it lets it be collected.
               this.delegate = null;
            }
         }
      }

      return obj;
   }
}
