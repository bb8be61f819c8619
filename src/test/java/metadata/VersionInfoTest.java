/*
 * Checks that VersionInfo.describe returns the Kotlin runtime's KotlinVersion.CURRENT text.
 */
package metadata;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import kotlin.KotlinVersion;

public class VersionInfoTest {

    @Test
    public void describeGivesTheRuntimeVersion() {
        assertEquals(KotlinVersion.CURRENT.toString(), VersionInfo.describe());
    }
}
