package lorviDex.routing4;

import lorviDex.data.DataAdapter;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.gp.ByteArrayConverter;

/**
 * A block of console state kept as raw bytes at one path, e.g. a routing table with one encoded
 * entry per channel. Writes replace the whole block.
 */
public final class StateBuffer extends DataAdapter<byte[]> {
    private final int size;

    /**
     * @param dispatcher the console connection the block belongs to
     * @param path       the block's path
     * @param size       the block's length in bytes
     */
    public StateBuffer(Dispatcher dispatcher, String path, int size) {
        // Starts as an all-zero block of size bytes; a negative size throws here.
        super(dispatcher, path, new byte[size], new ByteArrayConverter());
        // Kept apart from the value, whose length can differ from size once data arrives.
        this.size = size;
    }

    /**
     * The block's length in bytes.
     */
    public int capacity() {
        return size;
    }

    /**
     * A copy of the current block, always {@link #capacity()} bytes long, that can be changed and
     * written back. Bytes not yet received from the console are zero.
     */
    public byte[] snapshot() {
        // A new array on every call, so edits reach the console only when the block is written
        // back.
        byte[] copy = new byte[size];
        byte[] current = getValue();
        if (current != null) {
            // A short value leaves the tail zero, and a long one is cut. With size 8 and 5 bytes
            // received, the last 3 bytes are zero.
            System.arraycopy(current, 0, copy, 0, Math.min(current.length, size));
        }
        return copy;
    }
}
