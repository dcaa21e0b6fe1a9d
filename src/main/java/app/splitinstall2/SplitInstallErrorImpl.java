package app.splitinstall2;

import java.util.Map;

/**
 * The error codes a fake install is failed with: one for all requests, and one per module.
 */
public final class SplitInstallErrorImpl extends SplitInstallError 
{
	/**
	 * Null means no error for all requests.
	 */
	public final Integer errorCode;
	/**
	 * Keys are module names; startInstall consults it only for single-module requests.
	 */
	public final Map errorCodeByModule;
	
	public SplitInstallErrorImpl(Integer errorCode, Map errorCodeByModule) 
	{
		this.errorCode = errorCode;
		this.errorCodeByModule = errorCodeByModule;
	}
	
	@Override
	public final Integer errorCode() 
	{
		return errorCode;
	}
	
	@Override
	public final Map errorCodeByModule() 
	{
		return errorCodeByModule;
	}
}
