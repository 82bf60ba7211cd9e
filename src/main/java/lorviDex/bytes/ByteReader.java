package lorviDex.bytes;

import lorviDex.buffer.ByteBuffer2;

import java.util.Arrays;

/**
 * A byte buffer read and written in big-endian order: a short is 2 bytes, an int 4 bytes. Reads
 * move the read cursor, writes the write cursor; nothing checks bounds.
 */
public class ByteReader extends ByteBuffer2 {

    public ByteReader(int capacity) {
        super(capacity);
    }

    /** Reads the given bytes, which are not copied. */
    public ByteReader(byte[] data) {
        super(data);
    }

    public int readShort() {
        // Java evaluates the left operand first, so the first byte is the high one. The cast
        // sign-extends: bytes FF FE read as -2.
        return (short) (((buffer[readIndex++] & 0xff) << 8) | (buffer[readIndex++] & 0xff));
    }

    public final int readInt() {
        // High byte first: bytes 00 00 01 00 read as 256. No cast is needed, as the int holds all
        // 32 bits.
        return ((buffer[readIndex++] & 0xff) << 24) | ((buffer[readIndex++] & 0xff) << 16)
                | ((buffer[readIndex++] & 0xff) << 8) | (buffer[readIndex++] & 0xff);
    }

    public void writeShort(int v) {
        // Only the low 16 bits of v are written; higher bits are dropped.
        buffer[writeIndex++] = (byte) (v >> 8);
        buffer[writeIndex++] = (byte) v;
    }

    public void writeInt(int v) {
        buffer[writeIndex++] = (byte) (v >> 24);
        buffer[writeIndex++] = (byte) (v >> 16);
        buffer[writeIndex++] = (byte) (v >> 8);
        buffer[writeIndex++] = (byte) v;
    }

    /** Starts reading from the first byte. */
    public final void begin() {
        readIndex = 0;
    }

    /** Moves the read cursor past n bytes. */
    public final void skip(int n) {
        // No bounds check; a negative n moves the cursor back.
        readIndex += n;
    }

    /** Moves the read cursor past one byte. */
    public final void skip() {
        readIndex++;
    }

    /** The read cursor. */
    public final int position() {
        return readIndex;
    }

    /** Moves the write cursor to the given index. */
    public final void writeIndex(int index) {
        writeIndex = index;
    }

    /** The whole backing array. */
    public final byte[] toArray() {
        // The backing array itself, with any bytes past the write cursor; changes to it change the
        // buffer.
        return buffer;
    }

    /** The whole backing array. */
    public final byte[] bytes() {
        return buffer;
    }

    /** A copy of the bytes written so far. */
    public final byte[] toBytes() {
        // Copies up to the write cursor, so a buffer with nothing written gives an empty array.
        return Arrays.copyOf(buffer, writeIndex);
    }

    /** Big-endian reads at a buffer's read cursor. */
    public static final class BigEndian {
        private BigEndian() {
        }

        public static int read16(ByteBuffer2 in) {
            // Arguments are evaluated in order, so the first byte read is the high one.
            return (short) (((in.readByte() & 0xff) << 8) | (in.readByte() & 0xff));
        }

        public static int read32(ByteBuffer2 in) {
            return ((in.readByte() & 0xff) << 24) | ((in.readByte() & 0xff) << 16)
                    | ((in.readByte() & 0xff) << 8) | (in.readByte() & 0xff);
        }
    }

    /** Little-endian reads at a buffer's read cursor. */
    public static final class LittleEndian {
        private LittleEndian() {
        }

        public static int read16(ByteBuffer2 in) {
            // The first byte read is the low one: bytes 02 01 read as 0x0102, which is 258.
            return (short) ((in.readByte() & 0xff) | ((in.readByte() & 0xff) << 8));
        }

        public static int read32(ByteBuffer2 in) {
            return (in.readByte() & 0xff) | ((in.readByte() & 0xff) << 8)
                    | ((in.readByte() & 0xff) << 16) | ((in.readByte() & 0xff) << 24);
        }

        public static int readInt(ByteBuffer2 in) {
            return ByteBuffer2.LittleEndian.readInt(in);
        }
    }
}
