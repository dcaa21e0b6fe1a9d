/*
 * Provider that builds a new SplitInstallManager on each get from a context, a file, a zzs config
 * and a scoped wrapper of the installer provider.
 */
package app.splitinstall2;

import android.content.Context;

import app.installer.InstallerProvider;
import app.splitcore.ContextProvider;
import app.splitinstall.CachingProvider;
import app.splitinstall.Provider;
import app.splitinstall.ScopedProvider;

import com.google.android.play.core.splitinstall.zzs;

import java.io.File;

public final class SplitInstallManagerProvider implements Provider 
{
	public final Provider contextSource;
	public final Provider fileSource;
	public final Provider configSource;
	public final Provider timeSource;
	
	public SplitInstallManagerProvider(ContextProvider contextSource, Provider fileSource, Provider configSource, InstallerProvider timeSource) 
	{
		this.contextSource = contextSource;
		this.fileSource = fileSource;
		this.configSource = configSource;
		this.timeSource = timeSource;
	}
	
	@Override
	public final Object get() 
	{
		// The context is read directly from the ContextProvider's module, so contextSource must be
		// a ContextProvider; a null context throws NullPointerException.
		Context context = ((ContextProvider) contextSource).contextModule.context;
		if (context == null) 
		{
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		File file = (File)this.fileSource.get();
		zzs config = (zzs)this.configSource.get();
		// The timeSource provider is wrapped with CachingProvider.asScoped and handed to the
		// manager rather than being resolved here.
		ScopedProvider scopedProvider = CachingProvider.asScoped(this.timeSource);
		return new SplitInstallManager(context, file, config, scopedProvider);
	}
}
