package lorviDex.stream;

import lorviDex.buffer.ByteBuffer2;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Chunked copy: takes at most the remaining budget, grows the buffer only by the shortfall. */
class ChunkWriterTest {

    static final class Writer extends ChunkWriter<ByteBuffer2> {
        /**
         * Capacity starts at 2 so the first write has to grow it.
         */
        Writer() { super(new ByteBuffer2(2)); }
        int write(byte[] data, int offset, int end, int budget) {
            remaining = budget;
            return writeLimited(data, offset, end);
        }
    }

    @Test
    void copiesWithinBudgetAndGrowsByShortfall() {
        byte[] data = { 1, 2, 3, 4, 5, 6, 7, 8 };
        Writer w = new Writer();
        // Range 1..8 with budget 5 copies offsets 1..5 and returns the next offset, 6; capacity
        // grows from 2 to exactly 5.
        assertEquals(6, w.write(data, 1, 8, 5));
        assertEquals(0, w.remaining);
        assertEquals(5, w.buffer.capacity());
        assertArrayEquals(new byte[] { 2, 3, 4, 5, 6 }, w.buffer.toByteArray());
        // With no budget left nothing is copied and the start offset comes back.
        assertEquals(6, w.writeLimited(data, 6, 8));
        // A budget of 10 covers both bytes: 8 remain and the size reaches 7.
        assertEquals(8, w.write(data, 6, 8, 10));
        assertEquals(8, w.remaining);
        assertEquals(7, w.buffer.size());
        w.reset();
        assertEquals(0, w.buffer.size());
        // An empty range copies nothing and leaves the budget as set.
        assertEquals(3, w.write(data, 3, 3, 4));
        assertEquals(4, w.remaining);
    }
}
