package app.splitcore;

import android.content.Context;

/**
 * Holds the application context that the split install providers are built from.
 */
public final class ContextModule {
   /**
    * May be null; ContextProvider fails only when the context is asked for.
    */
   public final Context context;

   public ContextModule(Context context) {
      this.context = context;
   }
}
