/*
 * Creates the next install session state from the previous session and a request.
 */
package app.splitinstall2;

import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;

import com.google.android.play.core.splitinstall.SplitInstallException;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class SessionStartCallable implements Callable 
{
	public final SplitInstallSessionState session;
	public final SplitInstallRequest config;
	
	public SessionStartCallable(SplitInstallSessionState session, SplitInstallRequest config) 
	{
		this.session = session;
		this.config = config;
	}
	
	@Override
	public final Object call() throws Exception 
	{
		int totalModules = 0;
		SplitInstallSessionState oldSession = this.session;
		SplitInstallRequest config = this.config;
		int sessionId;
		if (oldSession == null) 
		{
			sessionId = 1;
		} 
		else 
		{
			int status = oldSession.status();
			// A new session may only follow one with status 0, 5, 6 or 7; any other status throws
			// SplitInstallException(-1).
			if (status == 0 || status == 5 || status == 6 || status == 7) 
			{
				totalModules = 1;
			}
			if (totalModules == 0) 
			{
				throw new SplitInstallException(-1);
			}
			// Ids count up from the previous one, so old id 3 gives 4; with no previous session
			// the id is 1.
			sessionId = 1 + oldSession.sessionId();
		}
		// The new session starts at status 1 with zero bytes, the request's modules and no
		// languages.
		return SplitInstallSessionState.create(sessionId, 1, 0, 0L, 0L, config.getModuleNames(), new ArrayList());
	}
}
