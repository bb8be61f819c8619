package metadata;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VersionInfoTest {

    @Test
    public void describeGivesTheRuntimeVersion() {
        assertTrue(VersionInfo.describe().matches(Runtime.version().feature() + "\\.\\d+\\.\\d+"));
    }
}
