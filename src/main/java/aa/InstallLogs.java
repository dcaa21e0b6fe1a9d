package aa;

import app.splitinstall.TaggedLogger;

/**
 * Holds a single logger, so every service call logs under one tag.
 */
public final class InstallLogs {
   /**
    * Logger of the split install service calls.
    */
   public static final TaggedLogger LOGGER = new TaggedLogger("SplitInstallService");
}
