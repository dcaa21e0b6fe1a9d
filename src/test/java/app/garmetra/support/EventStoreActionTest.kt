/*
 * Exercises EventStoreAction in three forms against an in-memory SQLite database: persisting an
 * event through a SQLiteEventStore, running an attempt-count update that records dropped events,
 * and completing a review request task. rows() dumps a query as strings so whole tables compare in
 * one assertion.
 */
package app.garmetra.support

import android.app.Activity
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import com.google.android.datatransport.Encoding
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.EncodedPayload
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.testing.FakeReviewManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import z6.EventStoreConfig
import z6.SQLiteEventStore

@RunWith(RobolectricTestRunner::class)
class EventStoreActionTest {
    /**
     * A null path opens an in-memory database. Every store in a test wraps it, so rows persist
     * across stores.
     */
    private val db = SQLiteDatabase.create(null)
    private val context = TransportContext.builder().setBackendName("cct").setPriority(Priority.VERY_LOW).setExtras(byteArrayOf(1)).build()

    private fun store(maxBytes: Long = 1 shl 20) = SQLiteEventStore(db, EventStoreConfig(maxBytes, 4))

    private fun event(name: String, payload: String) = EventInternal.builder().setTransportName(name).setEventMillis(1).setUptimeMillis(2)
        .setEncodedPayload(EncodedPayload(Encoding.of("proto"), payload.toByteArray())).addMetadata("k", "v").build()

    /**
     * apply returns the new event's row id, or -1 when nothing was stored.
     */
    private fun persist(store: SQLiteEventStore, name: String, payload: String) = EventStoreAction(store, event(name, payload), context, 1).apply(db)

    /**
     * Each row becomes its columns joined by |, with blobs read as text and nulls shown as -.
     */
    private fun rows(sql: String) = db.rawQuery(sql, null).use { c ->
        generateSequence { if (c.moveToNext()) (0 until c.columnCount).joinToString("|") { if (c.getType(it) == Cursor.FIELD_TYPE_BLOB) String(c.getBlob(it)) else c.getString(it) ?: "-" } else null }.toList()
    }

    @Test
    fun storesAnEventWithItsContextPayloadAndMetadata() {
        val store = store()
        assertEquals(listOf(1L, 2L), listOf(persist(store, "t", "abcd"), persist(store, "t", "abcdefghij")))
        assertEquals(listOf("1|cct|1|0|AQ==\n"), rows("SELECT * FROM transport_contexts"))
        // The four-byte payload stays inline in events. The ten-byte one leaves that column empty
        // and goes to event_payloads in chunks of 4, 4 and 2 bytes.
        assertEquals(listOf("1|1|t|1|2|proto|-|0|1|abcd", "2|1|t|1|2|proto|-|0|0|"), rows("SELECT * FROM events"))
        assertEquals(listOf("1|2|abcd", "2|2|efgh", "3|2|ij"), rows("SELECT * FROM event_payloads"))
        assertEquals(listOf("1|k|v", "2|k|v"), rows("SELECT * FROM event_metadata"))
    }

    @Test
    fun droppedEventsAreCountedByReason() {
        // A one-byte cap refuses the event and inserts nothing, yet the drop is counted for t as
        // CACHE_FULL.
        assertEquals(-1L, persist(store(maxBytes = 1), "t", "abc"))
        assertEquals(listOf<String>(), rows("SELECT * FROM events"))
        val store = store()
        for ((name, payload) in listOf("a" to "abcdefghij", "a" to "x", "b" to "x", "b" to "x")) persist(store, name, payload)
        db.execSQL("UPDATE events SET num_attempts = 15")
        // Events 1 to 3 reach 16 attempts, and the count query groups them as a twice and b once.
        // Those events are removed with their payload chunks and metadata, leaving only event 4.
        EventStoreAction(store, "UPDATE events SET num_attempts = num_attempts + 1 WHERE _id < 4",
            "SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name", 0).apply(db)
        assertEquals(listOf("4"), rows("SELECT _id FROM events"))
        assertEquals(listOf("4"), rows("SELECT event_id FROM event_payloads UNION SELECT event_id FROM event_metadata"))
        val full = Reason.CACHE_FULL.number
        val retries = Reason.MAX_RETRIES_REACHED.number
        assertEquals(listOf("t|$full|1", "a|$retries|2", "b|$retries|1"), rows("SELECT * FROM log_event_dropped"))
    }

    @Test
    fun theReviewFlowRunsOnlyForASuccessfulRequest() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val prefs = activity.getSharedPreferences("review", Context.MODE_PRIVATE)
        val manager = FakeReviewManager(activity)
        val editor = prefs.edit().putBoolean("asked", true)
        // After a failed request task the editor's change is not saved, so asked is not written.
        EventStoreAction(manager, activity, editor, 0).onComplete(Tasks.forException<ReviewInfo>(Exception()))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(prefs.contains("asked"))
        // The fake manager's request succeeds, so the review flow runs and asked is saved once the
        // looper idles.
        EventStoreAction(manager, activity, editor, 0).onComplete(manager.requestReviewFlow())
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(prefs.getBoolean("asked", false))
    }
}
