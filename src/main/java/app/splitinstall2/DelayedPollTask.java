package app.splitinstall2;

import android.os.SystemClock;

import com.google.android.play.core.splitinstall.SplitInstallSessionState;

import java.util.ArrayList;
import java.util.List;

/**
 * Simulates install progress for a session, then hands the same intents, module names and
 * languages to an InstallTask on the manager's executor.
 */
public final class DelayedPollTask implements Runnable 
{
	public final SplitInstallManager manager;
	public final long totalDelay;
	public final List intents;
	public final List moduleNames;
	public final List languages;
	
	public DelayedPollTask(long totalDelay, SplitInstallManager manager, ArrayList intents, ArrayList moduleNames, List languages) 
	{
		this.manager = manager;
		this.totalDelay = totalDelay;
		this.intents = intents;
		this.moduleNames = moduleNames;
		this.languages = languages;
	}
	
	@Override
	public final void run() 
	{
		// Integer division, so with totalDelay 10 each step is 3 and progress reports 3, 6, 9; the
		// last step never reaches 10 unless totalDelay divides by 3.
		long delayStep = totalDelay / 3;
		long elapsed = 0;
		// Report progress in three steps and stop early once the session reaches status 9, 7 or 6.
		for (int i = 0; i < 3; i++) 
		{
			elapsed += delayStep;
			// Caps the reported value so it never exceeds totalDelay.
			elapsed = Math.min(totalDelay, elapsed);
			manager.updateState(2, 0, null, elapsed, totalDelay, null, null);
			SystemClock.sleep(SplitInstallManager.POLL_SLEEP_MILLIS);
			SplitInstallSessionState session = manager.currentSession.get();
			// Returning here skips the InstallTask entirely, so a session that ended early never
			// installs.
			if (session.status() == 9 || session.status() == 7 || session.status() == 6) return;
		}
		InstallTask installTask = new InstallTask(totalDelay, manager, intents, moduleNames, languages);
		manager.executor.execute(installTask);
	}
}
