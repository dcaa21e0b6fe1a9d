/*
 * Exercises the split-install binder round trip against a Robolectric-bound SplitInstallService
 * that knows the modules "feature" and "extra". call() binds to the service, waits for the
 * connection, and wraps a fresh TaskCompletionSource in an InstallCallback whose client owns that
 * connection. Requests go out through InstallServiceProxy. Raw callback transactions are built by
 * hand to check which codes settle the task. Every call is expected to end unbound once its
 * callback has run.
 */
package app.splitinstall

import aa.InstallCallback
import aa.InstallServiceClient
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import com.android.vending.SplitInstallService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.play.core.splitinstall.SplitInstallException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InstallServiceCallTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Robolectric answers bindService for this component with the service object registered in
     * init.
     */
    private val store = ComponentName("com.android.vending", "SplitInstallService")
    /**
     * Set by the connection on connect, and read by startInstall to build the proxy.
     */
    private var service: IBinder? = null

    init {
        shadowOf(app).setComponentNameAndServiceForBindService(store, SplitInstallService(setOf("feature", "extra")))
    }

    // A call waits on the bound service: its callback owns the task the binding's last release unbinds.
    private fun call(): InstallCallback {
        val connection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, binder: IBinder) { service = binder }
            override fun onServiceDisconnected(name: ComponentName) {}
        }
        app.bindService(Intent().setComponent(store), connection, Context.BIND_AUTO_CREATE)
        // Idling delivers onServiceConnected, so service is set before call() returns.
        shadowOf(Looper.getMainLooper()).idle()
        val task = TaskCompletionSource<Any>()
        // The task sits both in the ServiceManager's set and in the callback, and the callback
        // settles it.
        return InstallCallback(InstallServiceClient(ServiceManager(app, connection, hashSetOf(task))), task)
    }

    private fun InstallCallback.unbound(): Boolean {
        // Unbinding may be posted to the main looper, so the looper is idled before the connection
        // is checked.
        shadowOf(Looper.getMainLooper()).idle()
        return owner.serviceManager.connection in shadowOf(app).unboundServiceConnections
    }

    private fun startInstall(vararg modules: String): InstallCallback = call().also {
        // Each module goes in its own Bundle under "module_name", as the service expects.
        val requests = ArrayList(modules.map { module -> Bundle().apply { putString("module_name", module) } })
        InstallServiceProxy(service!!).startInstall(app.packageName, requests, Bundle(), it)
    }

    @Test
    fun aRequestReachesTheServiceAndItsCallbackSettlesTheTask() {
        val calls = listOf(startInstall("feature"), startInstall("feature", "extra"), startInstall("feature", "missing"))
        // The two requests for known modules resolve with 1 and 2. The request naming an unknown
        // module fails with error code -2.
        assertEquals(listOf(1, 2), calls.take(2).map { it.task.task.result })
        assertEquals(-2, (calls[2].task.task.exception as SplitInstallException).errorCode)
        assertTrue(calls.all { it.unbound() })
    }

    @Test
    fun everyCallbackReleasesTheBindingAndUnknownCodesAreRejected() {
        // Codes 2 to 5 carry an int first. Code 7 carries a list of bundles. Every other code
        // carries a flag of 1 and then a bundle with error_code -6.
        for (code in 2..13) {
            val callback = call()
            val data = Parcel.obtain()
            data.writeInterfaceToken("com.google.android.play.core.splitinstall.protocol.ISplitInstallServiceCallback")
            if (code in 2..5) data.writeInt(7)
            if (code == 7) data.writeTypedList(listOf(Bundle())) else data.writeInt(1).also { Bundle().apply { putInt("error_code", -6) }.writeToParcel(data, 0) }
            assertTrue(callback.transact(code, data, null, 0))
            assertTrue(callback.unbound())
            // Only code 2 completes the task with its int, and only code 6 fails it with the
            // bundle's error code. The other codes leave the task pending but still release the
            // binding.
            when (code) {
                2 -> assertEquals(7, callback.task.task.result)
                6 -> assertEquals(-6, (callback.task.task.exception as SplitInstallException).errorCode)
                else -> assertFalse(callback.task.task.isComplete)
            }
        }
        val data = Parcel.obtain()
        data.writeInterfaceToken("com.google.android.play.core.splitinstall.protocol.ISplitInstallServiceCallback")
        // A code past the handled range is refused: transact returns false.
        assertFalse(call().transact(14, data, null, 0))
    }
}
