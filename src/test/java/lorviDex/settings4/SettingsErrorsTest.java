package lorviDex.settings4;

import static org.junit.jupiter.api.Assertions.*;

import java.io.FileNotFoundException;
import java.io.IOException;
import org.junit.jupiter.api.Test;

class SettingsErrorsTest {

    /** A batch load reports the first scope that failed, and nothing when none did. */
    @Test
    void batchFailureShowsTheFirstCause() {
        SettingsBatchException batch = new SettingsBatchException();
        // With no failures the message is the empty string, not null.
        assertEquals("", batch.getMessage());
        // A failure with a null first field is accepted; the message comes from the first failure
        // added.
        batch.failures.add(new SettingsBatchException.Failure(null, new FileNotFoundException("mixer.cfg not found")));
        batch.failures.add(new SettingsBatchException.Failure(null, new IOException("second")));
        assertEquals("mixer.cfg not found", batch.getMessage());
    }

    /** Start-up switches (debug, forceUpdate) read from -D flags. */
    @Test
    void switchIsOnOnlyForTrue() {
        // The nanoTime suffix gives a key no other test has set.
        String key = "lorviDex.test.flag." + System.nanoTime();
        assertFalse(PropertyFlags.getBoolean(key));
        try {
            System.setProperty(key, "TRUE");
            assertTrue(PropertyFlags.getBoolean(key));
            // "TRUE" counts as on, "1" does not.
            System.setProperty(key, "1");
            assertFalse(PropertyFlags.getBoolean(key));
        } finally {
            System.clearProperty(key);
        }
    }
}
