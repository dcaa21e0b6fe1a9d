/*
 * Maps a split install session state to another session state.
 */
package app.splitinstall2;

import com.google.android.play.core.splitinstall.SplitInstallSessionState;

public interface SplitTransformer 
{
	SplitInstallSessionState transform(SplitInstallSessionState session);
}
