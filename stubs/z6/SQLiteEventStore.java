// Stand-in for transport-runtime's com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore members that are not public there (Function, tryWithCursor, getDb, config, getTransportContextId) and its recordLogEventDropped, over a real SQLite database.
package z6;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.util.PriorityMapping;

import java.util.ArrayList;
import java.util.List;

/**
 * Event store on the given database, with foreign keys enforced; the tables the store uses are
 * created if missing, payload chunks and metadata going with their event.
 */
public class SQLiteEventStore {
   public interface Function<T, U> {
      U apply(T input);
   }

   public final EventStoreConfig config;
   private final SQLiteDatabase db;

   /**
    * Unlike the library's store, which is built from clocks, a schema manager and a package name
    * and gets its tables through the schema manager, this one takes an already open database and
    * creates the tables itself.
    */
   public SQLiteEventStore(SQLiteDatabase db, EventStoreConfig config) {
      this.db = db;
      this.config = config;
      db.setForeignKeyConstraintsEnabled(true);
      db.execSQL("CREATE TABLE IF NOT EXISTS transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL, next_request_ms INTEGER NOT NULL, extras TEXT)");
      db.execSQL("CREATE TABLE IF NOT EXISTS events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL, payload_encoding TEXT, code INTEGER, num_attempts INTEGER NOT NULL, inline BOOLEAN NOT NULL DEFAULT 1, payload BLOB NOT NULL)");
      db.execSQL("CREATE TABLE IF NOT EXISTS event_payloads (sequence_num INTEGER NOT NULL, event_id INTEGER NOT NULL, bytes BLOB NOT NULL, PRIMARY KEY (sequence_num, event_id), FOREIGN KEY (event_id) REFERENCES events(_id) ON DELETE CASCADE)");
      db.execSQL("CREATE TABLE IF NOT EXISTS event_metadata (event_id INTEGER NOT NULL, name TEXT NOT NULL, value TEXT NOT NULL, FOREIGN KEY (event_id) REFERENCES events(_id) ON DELETE CASCADE)");
      db.execSQL("CREATE TABLE IF NOT EXISTS log_event_dropped (log_source VARCHAR(45) NOT NULL, reason INTEGER NOT NULL, events_dropped_count BIGINT NOT NULL, PRIMARY KEY (log_source, reason))");
   }

   /**
    * The library's getDb opens the writable database through its schema manager and retries while
    * the database is locked; this one returns the given database as it is.
    */
   public SQLiteDatabase getDb() {
      return db;
   }

   public static <T> T tryWithCursor(Cursor cursor, Function<Cursor, T> function) {
      try {
         return function.apply(cursor);
      } finally {
         cursor.close();
      }
   }

   /**
    * The id of the stored transport context with the same backend, priority and extras; null if
    * none is stored.
    */
   public static Long getTransportContextId(SQLiteDatabase database, TransportContext transportContext) {
      StringBuilder selection = new StringBuilder("backend_name = ? and priority = ?");
      List<String> selectionArgs = new ArrayList<>();
      selectionArgs.add(transportContext.getBackendName());
      selectionArgs.add(String.valueOf(PriorityMapping.toInt(transportContext.getPriority())));
      if (transportContext.getExtras() != null) {
         selection.append(" and extras = ?");
         selectionArgs.add(Base64.encodeToString(transportContext.getExtras(), Base64.DEFAULT));
      } else {
         selection.append(" and extras is null");
      }
      Cursor cursor = database.query("transport_contexts", new String[]{"_id"}, selection.toString(), selectionArgs.toArray(new String[0]), null, null, null);
      return tryWithCursor(cursor, c -> c.moveToNext() ? Long.valueOf(c.getLong(0)) : null);
   }

   /**
    * Adds count dropped events of the log source for the reason.
    */
   public void recordLogEventDropped(long count, LogEventDropped.Reason reason, String logSource) {
      String[] key = {logSource, Integer.toString(reason.getNumber())};
      db.beginTransaction();
      try {
         boolean present = tryWithCursor(db.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", key), c -> c.getCount() > 0);
         if (present) {
            db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?", new Object[]{count, logSource, reason.getNumber()});
         } else {
            db.execSQL("INSERT INTO log_event_dropped (log_source, reason, events_dropped_count) VALUES (?, ?, ?)", new Object[]{logSource, reason.getNumber(), count});
         }
         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
      }
   }
}
