package app.splitinstall2;

import app.splitcore.Installer;

import java.util.List;

/**
 * Last step of a fake install: fails with a network error when asked to, hands the split intents
 * to the registered installer, or else records the modules and languages as installed.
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
		if (manager.shouldNetworkError.get()) 
		{
			manager.updateState(6, -6, null, null, null, null, null);
			return;
		}
		Installer installer = manager.scopedProvider.get();
		if (installer != null) 
		{
			// The callback takes the module names, languages and intents in that order.
			installer.startInstall(intents, new SplitInstallCallback(totalBytes, manager, moduleNames, languages, intents, false));
			return;
		}
		manager.pendingIntents.addAll(moduleNames);
		manager.pendingModuleNames.addAll(languages);
		manager.updateState(5, 0, null, totalBytes, totalBytes, null, null);
	}
}
