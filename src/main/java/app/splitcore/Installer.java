package app.splitcore;

import java.util.List;

/**
 * Installs split APKs, given as VIEW intents, and reports the outcome to the callback.
 */
public interface Installer {
   /**
    * InstallTask passes the split intents and its SplitInstallCallback here when an installer is
    * registered.
    */
   void startInstall(List intents, InstallCallback callback);
}
