package app.splitinstall2;

import app.splitcore.Installer;

import java.util.List;

/**
 * Last step of a fake install: hands the split intents to the registered installer, or else
 * completes the install callback, which records the modules and languages as installed.
 */
public final class InstallTask implements Runnable 
{
	public final long totalBytes;
	public final SplitInstallManager manager;
	public final List intents;
	public final List moduleNames;
	public final List languages;
	
	public InstallTask(long totalBytes, SplitInstallManager manager, List intents, List moduleNames, List languages) 
	{
		this.totalBytes = totalBytes;
		this.manager = manager;
		this.intents = intents;
		this.moduleNames = moduleNames;
		this.languages = languages;
	}
	
	@Override
	public final void run() 
	{
		// The callback takes the module names, languages and intents in that order.
		SplitInstallCallback callback = new SplitInstallCallback(totalBytes, manager, moduleNames, languages, intents, false);
		// The installer is read when the task runs, so one registered after startInstall is still
		// used.
		Installer installer = manager.installer.get();
		if (installer != null) 
		{
			// The installer then owns completion; this task does not call the callback itself.
			installer.startInstall(intents, callback);
			return;
		}
		// With no installer registered the splits count as installed as they are.
		callback.onComplete();
	}
}
