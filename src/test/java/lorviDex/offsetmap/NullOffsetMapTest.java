package lorviDex.offsetmap;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Each position owns two consecutive words; every other lookup has no address. */
class NullOffsetMapTest {

    @Test
    void basesArePairedWordsAndTheRestIsMissing() {
        NullOffsetMap first = new NullOffsetMap(null, 0);
        NullOffsetMap third = new NullOffsetMap(null, 3);
        // Position p owns 4096 + 2p and the word after it. For position 3 that is 4102 and 4103.
        assertEquals(4096, first.primaryBase());
        assertEquals(4097, first.secondaryBase());
        assertEquals(4102, third.primaryBase());
        assertEquals(4103, third.secondaryBase());
        // Every other lookup answers -1, or null for names, whatever the argument.
        assertEquals(-1, third.tertiaryBase());
        assertEquals(-1, third.channelOffset(1));
        assertEquals(-1, third.stepOffset(1));
        assertEquals(-1, third.bankOffset(1));
        assertNull(third.nameAt(1));
    }
}
