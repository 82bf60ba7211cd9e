package lorviDex.util;

import java.util.Arrays;

/**
 * A growable byte buffer that is read front to back: bytes are appended at the end and taken one
 * by one with {@link #next()} from the read position.
 */
public final class ByteSource {

    private byte[] data;
    private int length;
    private int position;

    /**
     * @param capacity bytes to reserve before the first append
     */
    public ByteSource(int capacity) {
        // At least 16 bytes, so the doubling in append never starts from zero.
        data = new byte[Math.max(capacity, 16)];
    }

    /** Drops the content and sets the read position for the bytes appended next. */
    public void reset(int position) {
        // Old bytes stay in the array until the next append overwrites them. A position past zero
        // skips that many of the bytes appended next.
        length = 0;
        this.position = position;
    }

    /** Adds the bytes at the end; a null array adds nothing. */
    public void append(byte[] bytes) {
        if (bytes == null) {
            return;
        }
        if (length + bytes.length > data.length) {
            // Doubling keeps repeated appends from copying the buffer each time. The max covers a
            // single append larger than twice the capacity.
            data = Arrays.copyOf(data, Math.max(data.length * 2, length + bytes.length));
        }
        System.arraycopy(bytes, 0, data, length, bytes.length);
        length += bytes.length;
    }

    /** The byte at the read position, which then moves on by one. */
    public byte next() {
        // Reading past the appended bytes throws instead of returning stale bytes left from before
        // a reset.
        if (position >= length) {
            throw new IndexOutOfBoundsException("read position " + position + ", length " + length);
        }
        return data[position++];
    }

    /** Bytes left to read. */
    public int remaining() {
        // Negative when reset placed the read position beyond the bytes appended since.
        return length - position;
    }
}
