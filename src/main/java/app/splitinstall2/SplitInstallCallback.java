package app.splitinstall2;

import app.splitcore.InstallCallback;

import java.util.List;

/**
 * Receives the install result and reports it as session state on the manager.
 */
public final class SplitInstallCallback implements InstallCallback 
{
	public final boolean isRetry;
	public final SplitInstallManager manager;
	public final List splitIds;
	public final List intents;
	public final List moduleNames;
	public final long delayMillis;
	
	public SplitInstallCallback(long delayMillis, SplitInstallManager manager, List intents, List moduleNames, List splitIds, boolean isRetry) 
	{
		this.manager = manager;
		this.intents = intents;
		this.moduleNames = moduleNames;
		this.delayMillis = delayMillis;
		this.isRetry = isRetry;
		this.splitIds = splitIds;
	}
	
	@Override
	public final void onRetry() 
	{
		SplitInstallManager manager = this.manager;
		long delayMillis = this.delayMillis;
		boolean isRetry = this.isRetry;
		List intents = this.intents;
		List moduleNames = this.moduleNames;
		List splitIds = this.splitIds;
		// Retries once only: the retried callback has isRetry set, so a second onRetry does
		// nothing.
		if (!isRetry) {
			manager.scopedProvider.get().startInstall(splitIds, new SplitInstallCallback(delayMillis, manager, intents, moduleNames, splitIds, true));
		}
	}
	
	@Override
	public final void onError(int sessionId) 
	{
		// Status 6 with the given code; the other state fields are passed as null.
		manager.updateState(6, sessionId, null, null, null, null, null);
	}
	
	@Override
	public final void onComplete() 
	{
		// Intents and module names are queued on the manager before the status 5 update, so
		// listeners of that update can see them.
		manager.pendingIntents.addAll(this.intents);
		manager.pendingModuleNames.addAll(this.moduleNames);
		// Reports full progress, bytes done equal to the total.
		manager.updateState(5, 0, null, delayMillis, delayMillis, null, null);
	}
}
