/*
 * Receives install results and reports them to a SplitInstallManager as session updates: status 6
 * with the error code on failure, and status 5 with full byte counts on success.
 */
package app.splitinstall2;

import app.splitcore.InstallCallback;

import java.util.List;

public final class SplitInstallCallback implements InstallCallback 
{
	public final boolean isRetry;
	public final SplitInstallManager manager;
	public final List intents;
	public final List moduleNames;
	public final List languages;
	public final long totalBytes;
	
	public SplitInstallCallback(long totalBytes, SplitInstallManager manager, List moduleNames, List languages, List intents, boolean isRetry) 
	{
		this.manager = manager;
		this.moduleNames = moduleNames;
		this.languages = languages;
		this.totalBytes = totalBytes;
		this.isRetry = isRetry;
		this.intents = intents;
	}
	
	@Override
	public final void onRetry() 
	{
		// Only one retry is made, because the callback handed to the new startInstall has isRetry
		// set, so its own onRetry does nothing.
		if (!isRetry) {
			manager.installer.get().startInstall(intents, new SplitInstallCallback(totalBytes, manager, moduleNames, languages, intents, true));
		}
	}
	
	@Override
	public final void onError(int errorCode) 
	{
		manager.updateState(6, errorCode, null, null, null, null, null);
	}
	
	@Override
	public final void onComplete() 
	{
		// Module names and languages are recorded on the manager before the status 5 update, so
		// listeners of that update can see them.
		manager.installedModules.addAll(moduleNames);
		manager.installedLanguages.addAll(languages);
		// Downloaded and total bytes are both totalBytes, so progress reads as complete.
		manager.updateState(5, 0, null, totalBytes, totalBytes, null, null);
	}
}
