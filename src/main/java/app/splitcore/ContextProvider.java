package app.splitcore;

import android.content.Context;

import app.splitinstall.Provider;

/**
 * Provides the context of its module; a missing context fails at lookup time.
 */
public final class ContextProvider implements Provider {
   public final ContextModule contextModule;

   public ContextProvider(ContextModule contextModule) {
      this.contextModule = contextModule;
   }

   @Override
   public final Object get() {
      Context context = this.contextModule.context;
      if (context == null) {
         // A null context fails at the first get, not when the module is built.
         throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
      }
      return context;
   }
}
