package app.splitcore;

/**
 * Result callback of an installer run: the splits were installed, failed with an error code, or
 * should be tried once more.
 */
public interface InstallCallback {
   /**
    * InstallTask calls this directly when no installer is registered.
    */
   void onComplete();

   void onError(int errorCode);

   void onRetry();
}
