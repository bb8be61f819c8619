package metadata;

import runtime.RuntimeVersion;

public abstract class VersionInfo {

    /**
     * Returns null when the runtime class cannot be loaded, so callers must handle null.
     */
    public static String describe() {
        try {
            return RuntimeVersion.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            // the runtime class may be missing at run time
            return null;
        }
    }
}
