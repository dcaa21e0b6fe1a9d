/*
 * Turns split APK files into VIEW intents tagged with module name and split id, then starts a
 * DelayedPollTask on the manager's executor to simulate progress for the current session.
 */
package app.splitinstall2;

import android.content.Intent;
import android.net.Uri;

import app.splitcore.SplitSupport;

import com.google.android.play.core.splitinstall.SplitInstallSessionState;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SplitIntentSender implements Runnable 
{
	public final List files;
	public final SplitInstallManager manager;
	public final List languages;
	
	public SplitIntentSender(SplitInstallManager manager, ArrayList files, ArrayList languages) 
	{
		this.manager = manager;
		this.files = files;
		this.languages = languages;
	}
	
	@Override
	public final void run() 
	{
		ArrayList intents = new ArrayList();
		ArrayList moduleNames = new ArrayList();
		for (Iterator iterator = files.iterator(); iterator.hasNext();) 
		{
			File file = (File) iterator.next();
			String name = SplitSupport.splitIdOf(file);
			Uri uri = Uri.fromFile(file);
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setDataAndType(uri, manager.context.getContentResolver().getType(uri));
			// Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the receiver read the
			// file URI.
			intent.addFlags(1);
			// The module name is the split id before the first ".config.", so "feature.config.en"
			// gives "feature"; an id without it is used whole.
			String[] split = name.split("\\.config\\.", 2);
			intent.putExtra("module_name", split[0]);
			intent.putExtra("split_id", name);
			intents.add(intent);
			moduleNames.add(SplitSupport.splitIdOf(file).split("\\.config\\.", 2)[0]);
		}
		
		// With no current session nothing is scheduled, and the built intents are dropped.
		SplitInstallSessionState session = manager.currentSession.get();
		if (session != null) 
		{
			long totalDelay = session.totalBytesToDownload();
			DelayedPollTask delayedPollTask = new DelayedPollTask(totalDelay, manager, intents, moduleNames, languages);
			manager.executor.execute(delayedPollTask);
		}
	}
}
