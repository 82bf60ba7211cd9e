package lorviDex.routing12;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Labels of routing source blocks: zero-based storage, one-based display. */
class SourceItemTest {

    @Test
    void plainBlockNamesChannelsFromOne() {
        // Starts at stored channel 8: describe(2) is 8 + 2 + 1 = 11, and the block reads 9-16.
        SourceItem local = new SourceItem("Local", 8, 8);
        assertEquals("Local 11", local.describe(2));
        assertEquals("Local 9-16", local.toString());
    }

    @Test
    void auxOutShowsTheMonitorPair() {
        SourceItem first = new SourceItem.AuxOutSource(0, 4);
        assertEquals("Aux out 1-4", first.toString());
        assertEquals("Aux out 2", first.describe(1));
        SourceItem second = new SourceItem.AuxOutSource(1, 4);
        // Block 1 of 4 has two aux outputs (5 and 6), then the monitor pair at indices 2 and 3.
        assertEquals("Aux out 5-6/Mon", second.toString());
        assertEquals("Aux out 6", second.describe(1));
        assertEquals("Mon L", second.describe(2));
        assertEquals("Mon R", second.describe(3));
    }

    @Test
    void auxSourceSplitsAtMonAndEndsWithUsb() {
        SourceItem in = new SourceItem.AuxSource("In", 4);
        assertEquals("In 1-4", in.toString());
        assertEquals("In 4", in.describe(3));
        // The first 4 indices are the named inputs; index 4 onwards are aux, and 6 and 7 are the
        // USB pair.
        assertEquals("Aux 5", in.describe(4));
        assertEquals("USB L", in.describe(6));
        assertEquals("USB R", in.describe(7));
    }
}
