package metadata;

import kotlin.KotlinVersion;

public abstract class VersionInfo {

    /**
     * Returns null when the runtime class cannot be loaded, so callers must handle null.
     */
    public static String describe() {
        try {
            return KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            // the runtime class may be missing at run time
            return null;
        }
    }
}
