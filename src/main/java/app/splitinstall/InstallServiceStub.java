package app.splitinstall;

import b8.BinderStub;

/**
 * Base for service-side stubs; it passes no descriptor and zero to the base binder.
 */
public abstract class InstallServiceStub extends BinderStub implements InstallService {
   public static final int DEFAULT_FLAGS = 0;

   protected InstallServiceStub() {
      super(null, 0);
   }
}
