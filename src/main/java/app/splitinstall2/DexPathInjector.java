/*
 * Injects split APK code and native library directories into an existing class loader, choosing
 * handlers by the mode set at construction: mode 9 uses the "zip" dex handler and SplitSupport for
 * native path elements, and any other mode uses the "path" handler and PathElementCollector. As a
 * SplitTransformer, every mode returns a copy of the session with status 6 and the mode as error
 * code. Native paths are changed reflectively on the loader's pathList, first the directory list
 * and then the path element array.
 */
package app.splitinstall2;

import androidx.activity.result.AppHelpers;

import app.loader.ZipHandler;
import app.nativelib.PathElementCollector;
import app.reflect.FieldBinding;
import app.reflect.ReflectionException;
import app.splitcore.SplitSupport;
import app.splitinstall.ArrayCollector;
import app.splitinstall.ArrayFieldValue;
import app.splitinstall.InjectionHelper;
import app.splitinstall.InjectionStrategy;

import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.internal.zzbh;
import com.google.android.play.core.splitinstall.zzn;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public final class DexPathInjector implements SplitTransformer, InjectionStrategy 
{
	public final int mode;

	public DexPathInjector(int mode) 
	{
		this.mode = mode;
	}

	// Adds the parent directories of the given files to the class loader's native library path.
	public static void addNativeLibraryPaths(ClassLoader classLoader, HashSet set, ArrayCollector collector) 
	{
		// An empty set returns before any reflection, so the pathList lookup is never attempted.
		if (set.isEmpty()) return;
		// Libraries are added by directory, so files in the same folder collapse to one entry in
		// this HashSet.
		HashSet parentFiles = new HashSet();
		for (File file : (HashSet<File>) set) 
		{
			parentFiles.add(file.getParentFile());
		}
		Field pathListField = AppHelpers.findField("pathList", classLoader);
		Object pathList;
		try 
		{
			pathList = Object.class.cast(pathListField.get(classLoader));
		}
		catch (Exception e) 
		{
			throw new ReflectionException(String.format("Failed to get value of field %s of type %s on object of type %s",
					pathListField.getName(), classLoader.getClass().getName(), Object.class.getName()), e);
		}
		FieldBinding nativeDirs = new FieldBinding(pathList, AppHelpers.findField("nativeLibraryDirectories", pathList), List.class, 3);
		// The read-modify-write of the directory list is done under the zzn class monitor
		// so concurrent injections do not lose entries.
		synchronized (zzn.class) 
		{
			ArrayList directories = new ArrayList((Collection) nativeDirs.get());
			// Directories already listed are dropped from parentFiles, so the same folder is never
			// appended twice, and only the trimmed set is turned into path elements below.
			parentFiles.removeAll(directories);
			directories.addAll(parentFiles);
			nativeDirs.set(directories);
		}
		ArrayList arrayList = new ArrayList();
		// The collector fills arrayList with IOExceptions it hits while building elements for the
		// new directories.
		Object[] collection = collector.collect(pathList, new ArrayList(parentFiles), arrayList);
		if (!arrayList.isEmpty()) 
		{
			// Any collected exception aborts before nativeLibraryPathElements is touched; each one
			// is attached as suppressed to a single error, and a failed attach is ignored.
			zzbh error = new zzbh("Error in makePathElements");
			int length = arrayList.size();
			for (int i = 0; i < length; i++) 
			{
				IOException exception = (IOException) arrayList.get(i);
				try 
				{
					Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class).invoke(error, exception);
				}
				catch (Exception e) 
				{
				}
			}
			throw error;
		}
		synchronized (zzn.class) 
		{
			new ArrayFieldValue(pathList, AppHelpers.findField("nativeLibraryPathElements", pathList), Object.class).appendCollection(Arrays.asList(collection));
		}
	}

	public static boolean loadZip(ClassLoader classLoader, File optimizedDir, File splitApk, boolean force) 
	{
		return InjectionHelper.install(classLoader, optimizedDir, splitApk, force, new SplitSupport(), "zip", new ZipHandler(13));
	}

	@Override
	public final SplitInstallSessionState transform(SplitInstallSessionState session) 
	{
		switch(mode)
		{
			default:
				if (session == null) return null;
				// Null module or language lists become empty lists; for example, a session with id
				// 4 yields id 4, status 6 and an error code equal to mode.
				return SplitInstallSessionState.create(session.sessionId(), 6, mode, session.bytesDownloaded(), session.totalBytesToDownload(), session.moduleNames() != null ? new ArrayList(session.moduleNames()) : new ArrayList(), session.languages() != null ? new ArrayList(session.languages()) : new ArrayList());
		}
	}
	
	@Override
	public boolean loadDex(ClassLoader classLoader, File optimizedDir, File splitApk, boolean force) 
	{
		switch(mode)
		{
			case 9:
				return loadZip(classLoader, optimizedDir, splitApk, force);
			default:
				return InjectionHelper.install(classLoader, optimizedDir, splitApk, force, new SplitSupport(), "path", new SplitSupport());
		}
	}

	@Override
	public void loadNativeLibraries(ClassLoader classLoader, HashSet set) 
	{
		switch(mode)
		{
			case 9:
				addNativeLibraryPaths(classLoader, set, new SplitSupport());
				return;
			default:
				addNativeLibraryPaths(classLoader, set, new PathElementCollector());
				return;
		}
	}
}
