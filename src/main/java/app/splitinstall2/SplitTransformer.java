package app.splitinstall2;

import app.splitcore.SessionState;

/**
 * Maps one session state to another, used to change a session's status.
 */
public interface SplitTransformer 
{
	SessionState transform(SessionState session);
}
