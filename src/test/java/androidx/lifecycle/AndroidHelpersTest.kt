/*
 * Runs a few Android-facing helpers against real framework and library objects under Robolectric,
 * then checks what those objects hold afterwards: a card's padding, rows in a database opened
 * through a helper-built open helper, a log line, a task, and the Koin instance found for a
 * component. The tests share only the application from RuntimeEnvironment. Global Koin is started
 * in one test and stopped in a finally block, so it does not outlive that test.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package androidx.lifecycle

import android.content.ComponentCallbacks
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Looper
import androidx.activity.result.AppHelpers
import androidx.cardview.widget.CardView
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.dialog.MiscUtil
import com.google.android.gms.cast.internal.zzx
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.internal.ClientSettings
import com.google.android.gms.tasks.TaskCompletionSource
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.error.MissingAndroidContextException
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.koinApplication
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AndroidHelpersTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun cardPaddingFollowsElevationRadiusAndCornerOverlap() {
        val card = CardView(app).apply { setContentPadding(1, 2, 3, 4); useCompatPadding = true; preventCornerOverlap = false }
        val delegate = o.a_2.a(card, o.c_2(ColorStateList.valueOf(0), 10f))
        val padding = { listOf(card.paddingLeft, card.paddingTop, card.paddingRight, card.paddingBottom) }
        LibraryHelpers.instanceOne.setMaxElevation(delegate, 2.5f)
        // Without corner overlap, 2.5 across rounds up to 3, so left is 1+3=4 and right is 3+3=6.
        // Down, 2.5 * 1.5 = 3.75 rounds up to 4, so top is 2+4=6 and bottom is 4+4=8.
        assertEquals(listOf(4, 6, 6, 8), padding())
        card.preventCornerOverlap = true
        // The padding is asserted only after setMaxElevation runs again with the new flag.
        LibraryHelpers.instanceOne.setMaxElevation(delegate, 2.5f)
        // 2.5 + (1 - cos 45) * 10 = 5.43 across, 2.5 * 1.5 + 2.93 = 6.68 down, both rounded up
        assertEquals(listOf(7, 9, 9, 11), padding())
    }

    @Test
    fun openHelperLogAndRemoteCall() {
        // onCreate creates table t on first open, before the insert below.
        val helper = LibraryHelpers.instanceOne.create(SupportSQLiteOpenHelper.Configuration.builder(app).name("h.db").callback(object : SupportSQLiteOpenHelper.Callback(1) {
            override fun onCreate(db: SupportSQLiteDatabase) = db.execSQL("CREATE TABLE t(x TEXT)")
            override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }).build())
        helper.writableDatabase.execSQL("INSERT INTO t VALUES (?)", arrayOf("a"))
        // The row written through the writable handle is read back through the readable one, from
        // the same h.db.
        helper.readableDatabase.query("SELECT x FROM t").use { it.moveToFirst(); assertEquals("a", it.getString(0)) }

        // The tag gains a TransportRuntime. prefix, and the message is formatted with its
        // arguments.
        LibraryHelpers.logDebug("Uploader", "sent %s", 3)
        assertEquals("sent 3", ShadowLog.getLogsForTag("TransportRuntime.Uploader").single().msg)

        // A real cast client cannot connect without Play services: the call throws and the task stays open
        val listener = object : GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
            override fun onConnected(hint: Bundle?) {}
            override fun onConnectionSuspended(cause: Int) {}
            override fun onConnectionFailed(result: ConnectionResult) {}
        }
        val task = TaskCompletionSource<Void?>()
        assertThrows(IllegalStateException::class.java) {
            LibraryHelpers.instanceOne.accept(zzx(app, Looper.getMainLooper(), ClientSettings.createDefault(app), null, 0, Bundle(), "", listener, listener), task)
        }
        assertFalse(task.task.isComplete)
    }

    @Test
    fun koinAndItsAndroidContextAreFound() {
        val own = koinApplication { }.koin
        val component = object : ComponentCallbacks by app, KoinComponent { override fun getKoin() = own }
        // A KoinComponent gets its own Koin back, with no global Koin started.
        assertSame(own, AppHelpers.getKoin(component))
        // The application alone falls back to the global context, which throws until startKoin
        // runs.
        assertEquals("KoinApplication has not been started", assertThrows(IllegalStateException::class.java) { AppHelpers.getKoin(app) }.message)
        val started = startKoin { androidContext(app) }.koin
        try {
            assertSame(started, AppHelpers.getKoin(app))
            assertSame(app, MiscUtil.resolveAndroidContext(started.scopeRegistry.rootScope))
            // The standalone Koin was built without androidContext, so resolving the context from
            // its root scope throws.
            assertThrows(MissingAndroidContextException::class.java) { MiscUtil.resolveAndroidContext(own.scopeRegistry.rootScope) }
        } finally {
            stopKoin()
        }
    }
}
