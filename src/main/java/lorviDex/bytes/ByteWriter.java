package lorviDex.bytes;

/**
 * Writes values big-endian into a buffer of a fixed size, to be sent as bytes.
 */
public final class ByteWriter extends ByteReader {

    /**
     * Writes past the capacity are not checked; the array access throws.
     */
    public ByteWriter(int capacity) {
        super(capacity);
    }
}
