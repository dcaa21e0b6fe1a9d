// Stand-in for transport-runtime's package-private com.google.android.datatransport.runtime.scheduling.persistence.EventStoreConfig (its two limits).
package z6;

/**
 * Limits of the event store: the database size, and the payload bytes kept inline in one row.
 * The library's default is 10 485 760 bytes and 81 920 bytes.
 */
public final class EventStoreConfig {
   private final long maxStorageSizeInBytes;
   private final int maxBlobByteSizePerRow;

   public EventStoreConfig(long maxStorageSizeInBytes, int maxBlobByteSizePerRow) {
      this.maxStorageSizeInBytes = maxStorageSizeInBytes;
      this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
   }

   public long getMaxStorageSizeInBytes() {
      return maxStorageSizeInBytes;
   }

   public int getMaxBlobByteSizePerRow() {
      return maxBlobByteSizePerRow;
   }
}
