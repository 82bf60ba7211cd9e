package lorviDex.table;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Parameter name hash: ignores case and spaces, but not character order. */
class HashingTest {

    @Test
    void caseAndSpacesDoNotChangeTheHash() {
        assertEquals(-886978882, Hashing.hash(""));
        // Case and spaces are ignored, but the dot and digits count.
        assertEquals(Hashing.hash("CH.1FDR"), Hashing.hash("ch.1 fdr"));
        assertEquals(Hashing.hash("MAIN"), Hashing.hash(" M a I n"));
        // Order and length both change the hash.
        assertNotEquals(Hashing.hash("AB"), Hashing.hash("BA"));
        assertNotEquals(Hashing.hash("ABCD"), Hashing.hash("ABCDE"));
        assertNotEquals(Hashing.hash("ch.1"), Hashing.hash("ch.2"));
    }
}
