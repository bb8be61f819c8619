package runtime;

/**
 * Stand-in for the optional runtime library's version: the version of the Java runtime that runs
 * the code, as major.minor.patch.
 */
public final class RuntimeVersion {

    public static final RuntimeVersion CURRENT = new RuntimeVersion();

    private RuntimeVersion() {
    }

    @Override
    public String toString() {
        Runtime.Version version = Runtime.version();
        return version.feature() + "." + version.interim() + "." + version.update();
    }
}
