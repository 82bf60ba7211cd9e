package lorviDex.control4;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ResettableBufferTest {

    /** After a large message, reset empties the stream and it is usable again from the start. */
    @Test
    void resetAfterGrowthStartsAfresh() {
        ResettableBuffer out = new ResettableBuffer();
        byte[] big = new byte[64];
        for (int i = 0; i < big.length; i++) big[i] = (byte) i;
        out.write(big, 0, big.length);
        assertArrayEquals(big, out.toByteArray());
        out.reset();
        // After reset the size is 0, even after 64 bytes were written.
        assertEquals(0, out.size());
        out.write(new byte[] {9, 8, 7}, 0, 3);
        assertArrayEquals(new byte[] {9, 8, 7}, out.toByteArray());
        out.reset();
        out.write(big, 0, 10);
        // The size counts only the bytes written since the last reset.
        assertEquals(10, out.size());
        assertEquals(9, out.toByteArray()[9]);
    }
}
