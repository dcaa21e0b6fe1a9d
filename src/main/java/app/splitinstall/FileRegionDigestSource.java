/*
 * Feeds a region of a file channel into message digests by memory-mapping the requested sub-range
 * read-only and loading it.
 */
package app.splitinstall;

import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public final class FileRegionDigestSource implements DigestSource {
   public final FileChannel channel;
   public final long offset;
   public final long size;

   public FileRegionDigestSource(FileChannel channel, long offset, long size) {
      this.channel = channel;
      this.offset = offset;
      this.size = size;
   }

   @Override
   public final void updateDigests(MessageDigest[] digests, long offset, int size) throws IOException {
      // The offset argument is relative to the region's start. For example, a region offset of 100
      // with an argument of 20 maps from file position 120.
      MappedByteBuffer byteBuffer = this.channel.map(FileChannel.MapMode.READ_ONLY, this.offset + offset, size);
      byteBuffer.load();
      MessageDigest[] all = digests;
      int index = 0;
      int count = digests.length;

      while(true) {
         if (index >= count) {
            return;
         }

         MessageDigest digest = all[index];
         // Each update consumes the buffer up to its limit, so the position is reset before the
         // next digest reads the same bytes.
         byteBuffer.position(0);
         digest.update(byteBuffer);
         ++index;
      }
   }

   @Override
   public final long getSize() {
      return this.size;
   }
}
