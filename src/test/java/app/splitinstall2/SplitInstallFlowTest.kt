/*
 * Runs SplitInstallManager end to end against a folder of fake 10-byte split APKs. manager() wires
 * the manager to a given splits folder through its providers. gate() blocks the shared executor so
 * the test can see session state before any background work runs. The success case records each
 * distinct session state while the install moves forward. The failure cases check error codes from
 * unknown modules, a missing folder, an injected error config, and a second install started while
 * one is still active.
 */
package app.splitinstall2

import android.os.SystemClock
import app.installer.InstallerProvider
import app.splitcore.ContextModule
import app.splitcore.ContextProvider
import app.splitinstall.Provider
import androidx.activity.result.AppHelpers
import com.google.android.gms.tasks.Task
import com.google.android.play.core.splitinstall.SplitInstallException
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.zzs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SplitInstallFlowTest {
    @get:Rule val tmp = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The same executor runs the install work and the polling runnable, so gate() stalls both.
     */
    private val executor = AppHelpers.sharedExecutor()!!

    private fun manager(dir: File): SplitInstallManager {
        val folder = Provider { dir }
        return SplitInstallManagerProvider(ContextProvider(ContextModule(app)), folder,
            Provider { zzs(app, app.packageName) }, InstallerProvider(folder)).get() as SplitInstallManager
    }

    /**
     * Each name becomes an apk of 10 zero bytes. That is where every totalBytesToDownload of 10
     * comes from.
     */
    private fun folder(vararg apks: String) = tmp.newFolder().also { dir -> apks.forEach { File(dir, "$it.apk").writeBytes(ByteArray(10)) } }

    private fun start(manager: SplitInstallManager, module: String): Task<Int> =
        manager.startInstall(SplitInstallRequest.newBuilder().addModule(module).build())

    /**
     * The queued task waits on the latch, holding the executor until countDown.
     */
    private fun gate() = CountDownLatch(1).also { executor.execute { it.await() } }

    private fun assertFails(code: Int, manager: SplitInstallManager, module: String) {
        assertEquals(code, (start(manager, module).exception as SplitInstallException).errorCode)
        val session = manager.currentSession.get()
        // A failed session ends with status 6 and carries the same error code as the failed task.
        assertEquals(listOf(6, code), listOf(session.status(), session.errorCode()))
    }

    @Test
    fun installsAModuleFromTheSplitsFolder() {
        // The German split is left out: the device speaks English and no language was asked for.
        val manager = manager(folder("feature", "feature-de"))
        val gate = gate()
        val task = start(manager, "feature")
        val states = mutableListOf(manager.currentSession.get())
        val done = CountDownLatch(1)
        // The runnable queues itself again until the session reaches status 5. It runs behind the
        // install work, so it can see each new state and records it when it differs from the last
        // one.
        executor.execute(object : Runnable {
            override fun run() {
                val session = manager.currentSession.get()
                if (session != states.last()) states += session
                if (session.status() == 5) done.countDown() else executor.execute(this)
            }
        })
        val started = SystemClock.uptimeMillis()
        gate.countDown()
        assertTrue(done.await(10, TimeUnit.SECONDS))
        assertEquals(1, task.result)
        // Pending with 0 bytes, then downloading at 9 of 10 bytes, then installed with all 10.
        assertEquals(listOf(1 to 0L, 2 to 9L, 5 to 10L), states.map { it.status() to it.bytesDownloaded() })
        assertTrue(states.all { it.totalBytesToDownload() == 10L && it.moduleNames() == listOf("feature") })
        // Exactly three poll intervals pass between releasing the gate and reaching status 5.
        assertEquals(3 * SplitInstallManager.POLL_SLEEP_MILLIS, SystemClock.uptimeMillis() - started)
        assertEquals(setOf("feature"), manager.installedModules)
    }

    @Test
    fun failuresEndTheSessionWithTheirCode() {
        // An unknown module fails with -2, and a splits folder that does not exist fails with -5.
        assertFails(-2, manager(folder("feature")), "missing")
        assertFails(-5, manager(File(tmp.root, "none")), "feature")

        val dir = folder("feature", "other")
        val config = File(dir, "local_testing_config.xml")
        // The config gives one error code for "feature" and a default for every other module,
        // which come back as -10 and -6.
        config.writeText("""<local-testing-config><split-install-errors defaultErrorCode="NETWORK_ERROR">
            <split-install-error module="feature" errorCode="INSUFFICIENT_STORAGE"/></split-install-errors></local-testing-config>""")
        val injected = manager(dir)
        assertFails(-10, injected, "feature")
        config.delete() // read once per manager
        assertFails(-6, injected, "other")
        assertEquals(2, injected.currentSession.get().sessionId()) // a failed session lets the next one start

        val manager = manager(folder("feature"))
        val gate = gate()
        // The gate keeps session 1 active. A second start while it runs fails with -1 and does not
        // replace it.
        assertEquals(1, start(manager, "feature").result)
        assertFails(-1, manager, "feature")
        assertEquals(1, manager.currentSession.get().sessionId())
        gate.countDown() // the first session still installs
        // Polls for up to about ten seconds until the held session reaches status 5.
        repeat(10_000) { if (manager.currentSession.get().status() != 5) Thread.sleep(1) }
        assertEquals(5, manager.currentSession.get().status())
    }
}
