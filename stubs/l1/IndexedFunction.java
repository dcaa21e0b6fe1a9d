// Stand-in for transport-runtime's private lambda SQLiteEventStore.lambda$recordFailure$3, which the store passes to tryWithCursor when it drops events past their retries.
package l1;

import android.database.Cursor;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import z6.SQLiteEventStore;

/**
 * Records each row of (count, transport name) as events dropped for MAX_RETRIES_REACHED. The
 * constructor's int is the merged-lambda id the caller passes; it selects nothing here.
 */
public final class IndexedFunction implements SQLiteEventStore.Function<Cursor, Object> {
   private final SQLiteEventStore store;

   public IndexedFunction(int mergeId, Object store) {
      this.store = (SQLiteEventStore) store;
   }

   @Override
   public Object apply(Cursor cursor) {
      while (cursor.moveToNext()) {
         store.recordLogEventDropped(cursor.getInt(0), LogEventDropped.Reason.MAX_RETRIES_REACHED, cursor.getString(1));
      }
      return null;
   }
}
