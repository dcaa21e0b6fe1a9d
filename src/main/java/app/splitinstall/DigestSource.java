/*
 * Contract for data that can feed a byte range into several message digests.
 */
package app.splitinstall;

import java.io.IOException;
import java.security.MessageDigest;

public interface DigestSource {
   void updateDigests(MessageDigest[] digests, long offset, int length) throws IOException;

   long getSize();
}
