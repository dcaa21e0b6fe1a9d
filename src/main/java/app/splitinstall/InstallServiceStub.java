package app.splitinstall;

import b8.BinderStub;

/**
 * Base for service-side stubs; it attaches the install service descriptor, so calls from
 * InstallServiceProxy pass the interface check.
 */
public abstract class InstallServiceStub extends BinderStub implements InstallService {
   public static final int DEFAULT_FLAGS = 0;

   protected InstallServiceStub() {
      super("com.google.android.play.core.splitinstall.protocol.ISplitInstallService", 0);
   }
}
