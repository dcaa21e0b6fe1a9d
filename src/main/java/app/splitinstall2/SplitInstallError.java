/*
 * Abstract error holder with an overall code and a per-module code map; EMPTY has a null code and
 * an unmodifiable empty map.
 */
package app.splitinstall2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class SplitInstallError 
{
	public static final SplitInstallError EMPTY;
	public abstract Integer errorCode();
	public abstract Map errorCodeByModule();

	static 
	{
		Map errorCodeByModule = Collections.unmodifiableMap(new HashMap());
		if (errorCodeByModule == null) 
		{
			throw new NullPointerException("Null splitInstallErrorCodeByModule");
		}
		EMPTY = new SplitInstallErrorImpl(null, errorCodeByModule);
	}
}
