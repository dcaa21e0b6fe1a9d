package aa;

import app.splitinstall.ServiceManager;

/**
 * Client of the split install service; its calls wait on the service through the service manager.
 */
public final class InstallServiceClient {
   /**
    * Every call of this client waits on this one manager, fixed at construction.
    */
   public final ServiceManager serviceManager;

   public InstallServiceClient(ServiceManager serviceManager) {
      this.serviceManager = serviceManager;
   }
}
