package app.splitinstall2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;
import android.util.Log;

import androidx.activity.result.AppHelpers;

import app.splitcore.Installer;
import app.splitcore.SplitSupport;
import app.splitinstall.LocaleHelper;
import app.splitinstall.ScopedProvider;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.splitinstall.SplitInstallException;
import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.zzk;
import com.google.android.play.core.splitinstall.zzs;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Fake split install manager: installs modules from a folder of split APKs, moving the one session
 * through pending, downloading and installed (or failed) in currentSession.
 */
public final class SplitInstallManager 
{
	public static final long POLL_SLEEP_MILLIS = TimeUnit.SECONDS.toMillis(1);
	public final Context context;
	/**
	 * Split APKs are listed from here on every startInstall.
	 */
	public final File splitsDir;
	public final zzs config;
	public final ScopedProvider errorConfig;
	public final LocaleHelper localeHelper;
	// Single-threaded, so the intent, progress and install steps of a session run in order.
	public final Executor executor = AppHelpers.sharedExecutor();
	/**
	 * Null before the first update; replaced only through updateSession.
	 */
	public final AtomicReference<SplitInstallSessionState> currentSession = new AtomicReference<>();
	// The modules installed by this manager.
	public final Set<String> installedModules = Collections.synchronizedSet(new HashSet<>());
	// The languages installed by this manager.
	public final Set<String> installedLanguages = Collections.synchronizedSet(new HashSet<>());
	// The installer SplitCompat registers; none is registered unless one is set here, and then
	// InstallTask completes the install callback itself.
	public final AtomicReference<Installer> installer = new AtomicReference<>();
	
	public SplitInstallManager(Context context, File splitsDir, zzs config, ScopedProvider errorConfig) 
	{
		this.context = context;
		this.splitsDir = splitsDir;
		this.config = config;
		this.errorConfig = errorConfig;
		this.localeHelper = new LocaleHelper(context);
	}
	
	/**
	 * Starts a session for the request's modules and languages; the task gives the session id, or
	 * fails with the error code the session fails with.
	 */
	public final Task<Integer> startInstall(SplitInstallRequest request) 
	{
		SplitInstallSessionState session;
		try 
		{
			// The start check runs inside updateSession, so it reads and replaces the current
			// session in one step.
			session = updateSession(old -> {
				try 
				{
					return (SplitInstallSessionState) new SessionStartCallable(old, request).call();
				} 
				catch (Exception e) 
				{
					// Wrapped so the lambda can throw; the catch below turns a
					// SplitInstallException into a failed task.
					throw new IllegalStateException(e);
				}
			});
		} 
		catch (IllegalStateException e) 
		{
			// Any other failure propagates to the caller.
			if (!(e.getCause() instanceof SplitInstallException)) throw e;
			return fail(((SplitInstallException) e.getCause()).getErrorCode());
		}
		// Null means another writer replaced the session during the start check.
		if (session == null) return fail(-100);
		int sessionId = session.sessionId();
		ArrayList<String> languages = new ArrayList<>();
		for (Locale locale : request.getLanguages()) 
		{
			// Only the language is kept, so en-US and en-GB both request en.
			languages.add(locale.getLanguage());
		}
		HashSet<String> availableSplits = new HashSet<>();
		ArrayList<File> selectedFiles = new ArrayList<>();
		File[] files = splitsDir.listFiles(ApkFileFilter.INSTANCE);
		// listFiles gives null when the directory is missing or cannot be read.
		if (files == null) 
		{
			Log.w("FakeSplitInstallManager", "Specified splits directory does not exist.");
			return fail(-5);
		}
		long totalBytes = 0;
		for (File file : files) 
		{
			String splitId = SplitSupport.splitIdOf(file);
			// The module is the split id before the first ".config."; for example,
			// feature.config.en gives feature, and an id without ".config." is its own module.
			String module = splitId.split("\\.config\\.", 2)[0];
			// Every split id is collected, so a requested module is available only if some file's
			// id equals its name.
			availableSplits.add(splitId);
			boolean wanted = false;
			if (request.getModuleNames().contains(module)) 
			{
				// A language split of a requested module is taken only for the device's, the
				// installed or the requested languages; its other splits are always taken.
				Map<String, Set<String>> byLanguage = languageSplits().zza(Arrays.asList(module));
				Set<String> languageSplitIds = new HashSet<>();
				for (Set<String> ids : byLanguage.values()) languageSplitIds.addAll(ids);
				Set<String> wantedLanguages = new HashSet<>();
				for (String locale : deviceLocales()) 
				{
					// en_US becomes en; a locale without an underscore is used whole.
					wantedLanguages.add(locale.contains("_") ? locale.split("_", -1)[0] : locale);
				}
				wantedLanguages.addAll(installedLanguages);
				wantedLanguages.addAll(languages);
				Set<String> wantedSplitIds = new HashSet<>();
				for (Map.Entry<String, Set<String>> entry : byLanguage.entrySet()) 
				{
					if (wantedLanguages.contains(entry.getKey())) wantedSplitIds.addAll(entry.getValue());
				}
				// A split that is not a language split of the module is always taken; a language
				// split only for a wanted language.
				wanted = !languageSplitIds.contains(splitId) || wantedSplitIds.contains(splitId);
			}
			if (!wanted) 
			{
				// A requested language is taken for the base and the installed modules.
				ArrayList<String> modules = new ArrayList<>(installedModules);
				// The base module is looked up both as "" and as "base".
				modules.addAll(Arrays.asList("", "base"));
				Map<String, Set<String>> byLanguage = languageSplits().zza(modules);
				for (Locale locale : request.getLanguages()) 
				{
					// Only the requested languages count here, not the device's or the installed
					// ones.
					if (byLanguage.containsKey(locale.getLanguage()) && byLanguage.get(locale.getLanguage()).contains(splitId)) wanted = true;
				}
			}
			if (wanted) 
			{
				// totalBytes sums the selected files; for example, files of 1000 and 500 bytes
				// give 1500.
				totalBytes += file.length();
				selectedFiles.add(file);
			}
		}
		Log.i("FakeSplitInstallManager", "availableSplits" + availableSplits + " want " + request.getModuleNames());
		// An error code for the single requested module wins over the code for all requests.
		SplitInstallError error = (SplitInstallError) errorConfig.get();
		Integer errorCode = request.getModuleNames().size() == 1 ? (Integer) error.errorCodeByModule().get(request.getModuleNames().get(0)) : null;
		if (errorCode == null) errorCode = error.errorCode();
		// Injected errors are checked before availability, so they fail even requests for missing
		// modules.
		if (errorCode != null) return fail(errorCode);
		// Compares module names with split ids, after the whole selection above has run.
		if (!availableSplits.containsAll(new HashSet<>(request.getModuleNames()))) return fail(-2);
		// The session gets its id and total size, with 0 bytes downloaded, before the sender is
		// queued.
		updateState(1, 0, sessionId, 0L, totalBytes, request.getModuleNames(), languages);
		// Returns without waiting; the task gives only the session id.
		executor.execute(new SplitIntentSender(this, selectedFiles, languages));
		return Tasks.forResult(sessionId);
	}
	
	/**
	 * Sets the session's status and error code; each null argument keeps the session's value.
	 * False if the session changed meanwhile.
	 */
	public final boolean updateState(int status, int errorCode, Integer sessionId, Long bytesDownloaded, Long totalBytesToDownload, List moduleNames, List languages) 
	{
		return updateSession(old -> {
			// With no session yet, missing values default to id 0, no bytes and empty lists.
			SplitInstallSessionState base = old != null ? old : SplitInstallSessionState.create(0, 0, 0, 0L, 0L, new ArrayList<>(), new ArrayList<>());
			return SplitInstallSessionState.create(sessionId != null ? sessionId : base.sessionId(), status, errorCode,
					bytesDownloaded != null ? bytesDownloaded : base.bytesDownloaded(),
					totalBytesToDownload != null ? totalBytesToDownload : base.totalBytesToDownload(),
					moduleNames != null ? moduleNames : base.moduleNames(), languages != null ? languages : base.languages());
		}) != null;
	}
	
	// Fails the current session with the code (status 6).
	private Task<Integer> fail(int errorCode) 
	{
		// The task fails with the code even when the session update loses a race.
		updateSession(new DexPathInjector(errorCode));
		return Tasks.forException(new SplitInstallException(errorCode));
	}
	
	// Replaces the session by its transform; null if another thread replaced it first.
	private synchronized SplitInstallSessionState updateSession(SplitTransformer transformer) 
	{
		// The transform runs once; the swap is retried only while the session is still the old
		// one, and gives up as soon as another writer replaced it.
		SplitInstallSessionState old = currentSession.get();
		SplitInstallSessionState updated = transformer.transform(old);
		while (!currentSession.compareAndSet(old, updated)) 
		{
			if (currentSession.get() != old) return null;
		}
		return updated;
	}
	
	// The language splits of the app's modules, from the split metadata of the app's manifest.
	private zzk languageSplits() 
	{
		PackageInfo packageInfo;
		try 
		{
			// GET_META_DATA is needed for applicationInfo.metaData to be filled.
			packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		} 
		catch (PackageManager.NameNotFoundException e) 
		{
			throw new IllegalStateException("App is not found in PackageManager", e);
		}
		zzk splits = config.zza(packageInfo.applicationInfo.metaData);
		// Without the language metadata the install throws rather than choosing no language
		// splits.
		if (splits == null) 
		{
			throw new IllegalStateException("Language information could not be found. Make sure you are using the target application context, not the tests context, and the app is built as a bundle.");
		}
		return splits;
	}
	
	// The device's locales, such as en_US.
	private List<String> deviceLocales() 
	{
		Configuration configuration = localeHelper.context.getResources().getConfiguration();
		// Below API 24 only the primary locale is available.
		if (Build.VERSION.SDK_INT < 24) return Collections.singletonList(LocaleHelper.formatLocale(configuration.locale));
		LocaleList locales = configuration.getLocales();
		List<String> result = new ArrayList<>(locales.size());
		for (int i = 0; i < locales.size(); i++) 
		{
			result.add(LocaleHelper.formatLocale(locales.get(i)));
		}
		return result;
	}
}
