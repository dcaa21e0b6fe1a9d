package app.installer;

import app.splitinstall.Provider;
import app.splitinstall2.SplitInstallErrorImpl;

import com.google.android.play.core.splitinstall.testing.zzaa;
import com.google.android.play.core.splitinstall.testing.zzv;

import java.io.File;

/**
 * Provides the error codes to inject into fake installs, read from local_testing_config.xml in the
 * splits directory; without that file there are none. No splits directory gives null.
 */
public final class InstallerProvider implements Provider {
   public final Provider splitsDirSource;

   public InstallerProvider(Provider splitsDirSource) {
      this.splitsDirSource = splitsDirSource;
   }

   @Override
   public final Object get() {
      // A null directory gives no error config at all, not an empty one; the config file is only
      // read once a directory exists.
      File splitsDir = (File) this.splitsDirSource.get();
      if (splitsDir == null) {
         return null;
      }
      zzv config = zzaa.zza(splitsDir);
      // The config's two values fill the code for all requests and the codes by module, in that
      // order.
      return new SplitInstallErrorImpl(config.zza(), config.zzb());
   }
}
