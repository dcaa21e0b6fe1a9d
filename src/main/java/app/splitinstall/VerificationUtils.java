/*
 * Holds one shared tagged logger for verification code and has no other members.
 */
package app.splitinstall;

public final class VerificationUtils {
   public static final TaggedLogger LOGGER = new TaggedLogger("PhoneskyVerificationUtils");
}
