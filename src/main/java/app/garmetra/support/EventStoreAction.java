/*
 * Bundles a receiver and two arguments behind an action code so one class can act as a database
 * function for SQLiteEventStore or as a review-flow completion listener. In apply, action 1 stores
 * an event with its transport context, payload and metadata, and any other code runs a given
 * statement and query and then removes events with many attempts. onComplete ignores the action
 * code and reads the same three fields as a review manager, an activity and a preferences editor.
 * The caller must pack the fields to match the role it uses.
 */
package app.garmetra.support;

import android.app.Activity;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.util.PriorityMapping;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import z6.EventStoreConfig;
import z6.SQLiteEventStore;

public final class EventStoreAction implements SQLiteEventStore.Function, OnCompleteListener {
    /**
     * Chooses the branch of apply; only 1 has its own case, and every other value falls to the
     * default branch.
     */
    public final int action;
    public final Object receiver;
    public final Object firstArg;
    public final Object secondArg;

    public EventStoreAction(Object receiver, Object firstArg, Object secondArg, int action) {
        this.action = action;
        this.receiver = receiver;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override // z6.SQLiteEventStore.Function
    public final Object apply(Object argument) {
        int action = this.action;
        Object secondArg = this.secondArg;
        Object firstArg = this.firstArg;
        Object receiver = this.receiver;
        switch (action) {
            default: {
                SQLiteEventStore eventStore = (SQLiteEventStore) receiver;
                String statement = (String) firstArg;
                String query = (String) secondArg;
                SQLiteDatabase database = (SQLiteDatabase) argument;
                // The caller's statement runs first, then the query's cursor goes to
                // l1.IndexedFunction with the store, and only after both does the purge run.
                database.compileStatement(statement).execute();
                SQLiteEventStore.tryWithCursor(database.rawQuery(query, null), new l1.IndexedFunction(7, eventStore));
                // Rows whose num_attempts reached 16 or more are deleted last, so the statement
                // and the cursor pass before it still see them.
                database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                return null;
            }
            case 1: {
                SQLiteEventStore eventStore = (SQLiteEventStore) receiver;
                EventInternal eventInternal = (EventInternal) firstArg;
                TransportContext transportContext = (TransportContext) secondArg;
                SQLiteDatabase database = (SQLiteDatabase) argument;
                long pageCount = eventStore.getDb().compileStatement("PRAGMA page_count").simpleQueryForLong();
                // Database size is page_size times page_count; for example, 4096-byte pages times
                // 250 pages give 1,024,000 bytes, which is compared with the configured limit.
                long usedBytes = eventStore.getDb().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                EventStoreConfig eventStoreConfig = eventStore.config;
                // At or over the limit the event is not written: one CACHE_FULL drop is recorded
                // for its transport name and -1 is returned instead of a row id.
                if (usedBytes >= eventStoreConfig.getMaxStorageSizeInBytes()) {
                    eventStore.recordLogEventDropped(1L, LogEventDropped.Reason.CACHE_FULL, eventInternal.getTransportName());
                    return -1L;
                }
                // A matching transport_contexts row is reused; otherwise a new row is inserted,
                // and its id becomes the event's context_id.
                Long existingId = SQLiteEventStore.getTransportContextId(database, transportContext);
                long contextId;
                if (existingId != null) {
                    contextId = existingId.longValue();
                } else {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("backend_name", transportContext.getBackendName());
                    contentValues.put("priority", Integer.valueOf(PriorityMapping.toInt(transportContext.getPriority())));
                    contentValues.put("next_request_ms", (Integer) 0);
                    if (transportContext.getExtras() != null) {
                        // Extras are stored as Base64 text; when they are null the column is left
                        // out of the insert.
                        contentValues.put("extras", Base64.encodeToString(transportContext.getExtras(), 0));
                    }
                    contextId = database.insert("transport_contexts", null, contentValues);
                }
                int maxBlobSize = eventStoreConfig.getMaxBlobByteSizePerRow();
                byte[] payload = eventInternal.getEncodedPayload().getBytes();
                boolean inline = payload.length <= maxBlobSize;
                ContentValues eventValues = new ContentValues();
                eventValues.put("context_id", Long.valueOf(contextId));
                eventValues.put("transport_name", eventInternal.getTransportName());
                eventValues.put("timestamp_ms", Long.valueOf(eventInternal.getEventMillis()));
                eventValues.put("uptime_ms", Long.valueOf(eventInternal.getUptimeMillis()));
                eventValues.put("payload_encoding", eventInternal.getEncodedPayload().getEncoding().getName());
                eventValues.put("code", eventInternal.getCode());
                eventValues.put("num_attempts", (Integer) 0);
                eventValues.put("inline", Boolean.valueOf(inline));
                // A payload exactly maxBlobSize long still counts as inline. Larger events keep an
                // empty payload here, and their bytes go to event_payloads under the new event id.
                eventValues.put("payload", inline ? payload : new byte[0]);
                long insert = database.insert("events", null, eventValues);
                if (!inline) {
                    // Payloads larger than one row are split into numbered chunks.
                    int chunkCount = (int) Math.ceil(((double) payload.length) / ((double) maxBlobSize));
                    // Sequence numbers start at 1. With 2500 bytes and a 1000-byte limit,
                    // ceil(2.5) gives 3 chunks covering 0–1000, 1000–2000 and 2000–2500, and
                    // Math.min stops the last chunk at the payload end.
                    for (int sequence = 1; sequence <= chunkCount; sequence++) {
                        byte[] chunk = Arrays.copyOfRange(payload, (sequence - 1) * maxBlobSize, Math.min(sequence * maxBlobSize, payload.length));
                        ContentValues chunkValues = new ContentValues();
                        chunkValues.put("event_id", Long.valueOf(insert));
                        chunkValues.put("sequence_num", Integer.valueOf(sequence));
                        chunkValues.put("bytes", chunk);
                        database.insert("event_payloads", null, chunkValues);
                    }
                }
                // Each metadata entry becomes its own event_metadata row tied to the new event id;
                // an empty map adds none.
                for (Map.Entry entry : Collections.unmodifiableMap(eventInternal.getMetadata()).entrySet()) {
                    ContentValues metadataValues = new ContentValues();
                    metadataValues.put("event_id", Long.valueOf(insert));
                    metadataValues.put("name", (String) entry.getKey());
                    metadataValues.put("value", (String) entry.getValue());
                    database.insert("event_metadata", null, metadataValues);
                }
                // Returns the new events row id, which SQLiteDatabase.insert reports as -1 when
                // the row could not be inserted.
                return Long.valueOf(insert);
            }
        }
    }

    @Override // OnCompleteListener
    public final void onComplete(Task request) {
        ReviewManager manager = (ReviewManager) this.receiver;
        Activity activity = (Activity) this.firstArg;
        SharedPreferences.Editor editor = (SharedPreferences.Editor) this.secondArg;
        // A failed review-info request ends here with nothing launched. On success the review flow
        // starts, and g3.IndexedCallback gets the editor when that flow completes.
        if (request.isSuccessful()) {
            ReviewInfo reviewInfo = (ReviewInfo) request.getResult();
            Task launchTask = manager.launchReviewFlow(activity, reviewInfo);
            launchTask.addOnCompleteListener(new g3.IndexedCallback(4, editor));
        }
    }
}
