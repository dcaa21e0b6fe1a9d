/*
 * Accepts only files whose name ends in ".apk"; INSTANCE is a stateless shared filter.
 */
package app.splitinstall2;

import java.io.File;
import java.io.FileFilter;

public final class ApkFileFilter implements FileFilter 
{
	public static final ApkFileFilter INSTANCE = new ApkFileFilter();
	@Override
	public final boolean accept(File file) 
	{
		return file.getName().endsWith(".apk");
	}
}
