/*
 * Wraps a byte array with separate read and write cursors: each read takes bytes at readIndex and
 * moves it on, each write stores at writeIndex and moves it on, and neither cursor is checked
 * against the other. The array never grows by itself, so writing past its end throws from Java's
 * array and arraycopy bounds checks until grow is called. size() is the write cursor, while
 * remaining() runs from the read cursor to the end of the array. The nested BigEndian and
 * LittleEndian helpers build values from successive readByte calls, or store into array() at
 * getWriteIndex() and then call advanceWrite. BigEndianCodec offers the big-endian ones through
 * one shared instance.
 */
package lorviDex.buffer;

import java.nio.charset.Charset;

public class ByteBuffer2 {

    /**
     * Replaced by setBuffer and grow; array() returns this same array, so writes made through it
     * show up here.
     */
    protected byte[] buffer;
    /**
     * Index of the next byte to write, which is also the count of bytes held.
     */
    protected int writeIndex;
    /**
     * Index of the next byte to read; it may pass writeIndex, since reads are bounded only by the
     * array's end.
     */
    protected int readIndex;

    public ByteBuffer2(int size) {
        buffer = new byte[size];
    }
    public ByteBuffer2(byte[] bytes) {
        // Keeps the given array itself, not a copy, so changes on either side show in the other.
        setBuffer(bytes);
    }

    public final void advanceRead(int n) {
        readIndex += n;
    }
    /** Moves the read cursor n bytes on, past bytes that are not needed. */
    public void skip(int n) {
        readIndex += n;
    }
    /**
     * Moves the write cursor without storing anything; the BigEndian writers call it after filling
     * the array directly.
     */
    public final void advanceWrite(int n) {
        writeIndex += n;
    }

    public final void setWriteIndex(int writeIndex) {
        this.writeIndex = writeIndex;
    }
    public final void setReadIndex(int readIndex) {
        this.readIndex = readIndex;
    }
    public final int getReadIndex() {
        return readIndex;
    }
    public final int getWriteIndex() {
        return writeIndex;
    }

    /** Sets the read cursor. */
    public final void setPosition(int position) {
        readIndex = position;
    }

    /** Sets the write cursor, which is the count of bytes held. */
    public final void setSize(int size) {
        writeIndex = size;
    }

    /** The count of bytes held: the write cursor. */
    public final int size() {
        return writeIndex;
    }

    /**
     * The array length, which changes only through grow and setBuffer.
     */
    public final int capacity() {
        return buffer.length;
    }
    public final void grow(int n) {
        // Cursors keep their values; the n new bytes at the end are zero.
        byte nb[] = new byte[buffer.length + n];
        System.arraycopy(buffer, 0, nb, 0, buffer.length);
        buffer = nb;
    }

    public final void setBuffer(byte[] buffer) {
        this.buffer = buffer;
        // Both cursors go back to 0, so a wrapped array can be read from the start, but size()
        // stays 0 until setSize is called.
        writeIndex = 0;
        readIndex = 0;
    }
    public final void compact(int n) {
        // Moves the bytes from n onward down to 0, dropping the first n; the last n bytes of the
        // array keep their old values.
        System.arraycopy(buffer, n, buffer, 0, buffer.length - n);
        // Cursors drop by n but not below 0: readIndex 3, writeIndex 10 and n 5 give 0 and 5.
        readIndex = Math.max(0, readIndex - n);
        writeIndex = Math.max(0, writeIndex - n);
    }
    public final byte[] array() {
        return buffer;
    }

    public final byte readByte() {
        // Only the array's end stops a read, with ArrayIndexOutOfBoundsException; writeIndex is
        // not consulted.
        return buffer[readIndex++];
    }

    /** The byte at the read cursor, without moving the cursor. */
    public final byte firstByte() {
        return buffer[readIndex];
    }
    public final String readPaddedString(int len, Charset charset) {
        // len works as an end index into the array, not as a count from the read cursor, and is
        // capped at the array length.
        len = Math.min(len, buffer.length);
        int start = -1;
        // Leading zero bytes are skipped; if only zeros lie between the cursor and len, null comes
        // back and the cursor stays put.
        for (int i = readIndex; i < len; i++) {
            if (buffer[i] != 0x0) {
                start = i;
                break;
            }
        }
        if (start == -1) {
            return null;
        }
        int end = len;
        for (int i = start; i < len; i++) {
            if (buffer[i] == 0x0) {
                end = i;
                break;
            }
        }
        String str = new String(buffer, start, end - start, charset);
        // Sets the cursor to end, which is the terminating zero when one was found: bytes 0, 0,
        // 'A', 'B', 0 with cursor 0 and len 5 give "AB" and cursor 4.
        readIndex += (end - readIndex);
        return str;
    }
    public final String readFixedString(int len, Charset charset) {
        // The text stops at the first zero byte or after len bytes, whichever comes first, but the
        // cursor always moves the full len: 'H', 'i', 0, 'x' with len 4 gives "Hi" and a move of
        // 4.
        int end = readIndex + len;
        for (int i = readIndex; i < buffer.length; i++) {
            if (i - readIndex >= len) {
                end = i;
                break;
            }
            if (buffer[i] == 0x0) {
                end = i;
                break;
            }
        }
        int slen = end - readIndex;
        String str = new String(buffer, readIndex, slen, charset);
        readIndex += len;
        return str;
    }

    public final void writeByte(byte v) {
        buffer[writeIndex++] = v;
    }

    public final void writeBytes(byte[] array) {
        writeBytes(array, array.length);
    }

    public final void writeBytes(byte[] array, int start, int len) {
        System.arraycopy(array, start, buffer, writeIndex, len);
        writeIndex += len;
    }

    public final void writeBytes(byte[] array, int len) {
        System.arraycopy(array, 0, buffer, writeIndex, len);
        writeIndex += len;
    }

    public final void writeString(String str, Charset charset) {
        // The encoded bytes go out with no length in front and no terminating zero.
        byte[] array = str.getBytes(charset);
        writeBytes(array, array.length);
    }

    public final void writeBytesAdvance(byte[] bytes, int advance) {
        // Copies the whole array but moves the write cursor by advance, which may be more or less
        // than bytes.length.
        System.arraycopy(bytes, 0, buffer, writeIndex, bytes.length);
        writeIndex += advance;
    }
    public final void writeFill(int n) {
        for (int i = 0; i < n; i++) {
            // Fills with 0xFF bytes, unlike writeZeros.
            buffer[writeIndex++] = (byte) 0xFF;
        }
    }

    final public byte[] readBytes(int len) {
        byte[] array = new byte[len];
        // Returns a fresh array, so later changes to the buffer do not reach it.
        System.arraycopy(buffer, readIndex, array, 0, len);
        readIndex += len;
        return array;
    }

    /**
     * Scans forward for the byte sequence; after a mismatch the mismatching byte stays consumed
     * and matching starts again from the first pattern byte at the next position. True leaves the
     * read cursor just past the match, false means the array ended first with the cursor at or
     * past its end, and an empty pattern gives true without reading.
     */
    public final boolean matches(byte... bytes) {
        for (int i=0;i<bytes.length;i++) {
            if (readIndex >= buffer.length) {
                return false;
            }
            if (readByte() != bytes[i]) {
                i = -1;
                if (readIndex >= buffer.length) {
                    return false;
                }
            }
        }
        return true;
    }

    /** A copy of the bytes written so far. */
    public byte[] toByteArray() {
        // Copies only up to the write cursor, whatever the read cursor is.
        return java.util.Arrays.copyOf(buffer, writeIndex);
    }

    public final int writeRemaining() {
        return buffer.length - writeIndex;
    }

    public final byte[] readUntilMarker() {
        int len = -1;
        // Finds the first 0x7F from the read cursor; with none, an empty array comes back and the
        // cursor stays.
        for (int i = readIndex; i < buffer.length; i++) {
            if (buffer[i] == (byte) 0x7F) {
                len = i;
                break;
            }
        }
        if (len == -1) {
            return new byte[0];
        }
        // len is the marker's index, so the marker is included: cursor 2 and marker at 5 give 5 -
        // 2 + 1 = 4 bytes and leave the cursor at 6.
        return readBytes(len - readIndex + 1);
    }

    /** Writes one byte at the write cursor. */
    public void put(byte b) {
        writeByte(b);
    }

    /** Writes all the bytes at the write cursor. */
    public void put(byte[] bytes) {
        writeBytes(bytes);
    }

    /** Writes n zero bytes. */
    public final void writeZeros(int n) {
        for (int i = 0; i < n; i++) {
            buffer[writeIndex++] = 0;
        }
    }

    /** A copy of the bytes written so far. */
    public byte[] toArray() {
        return toByteArray();
    }

    /** A copy of the bytes written so far. */
    public byte[] toBytes() {
        return toByteArray();
    }

    /** Moves the read cursor to the given index. */
    public void seek(int offset) {
        readIndex = offset;
    }

    /** The read cursor. */
    public int position() {
        return readIndex;
    }

    /** The bytes from the read cursor to the end of the array. */
    public final int remaining() {
        return buffer.length - readIndex;
    }

    /** Moves the read cursor on to the next multiple of n, past the padding before it. */
    public final void align(int n) {
        // Cursor 5 and n 4 give rest 1, so the cursor moves 3 to 8; a cursor already on a multiple
        // stays, and n of 0 throws ArithmeticException.
        int rest = readIndex % n;
        if (rest != 0) {
            readIndex += n - rest;
        }
    }

    /**
     * Big-endian reads and writes at the buffer's cursors, as one value that callers pass around;
     * "U" methods give the unsigned value's bits.
     */
    public static final BigEndianCodec bigEndian = new BigEndianCodec();

    /**
     * The constructor is private, so outside code reaches these methods only through bigEndian;
     * each hands off to BigEndian.
     */
    public static final class BigEndianCodec {

        private BigEndianCodec() {
        }

        public int readInt16(ByteBuffer2 in) {
            return BigEndian.readShort(in);
        }

        public int readUInt16(ByteBuffer2 in) {
            return BigEndian.readUnsignedShort(in);
        }

        public int readInt32(ByteBuffer2 in) {
            return BigEndian.readInt(in);
        }

        public int readUInt32(ByteBuffer2 in) {
            return BigEndian.readInt(in);
        }

        public long readInt64(ByteBuffer2 in) {
            return BigEndian.readLong(in);
        }

        /** A signed 16-bit value at the offset of the array. */
        public int readShort(byte[] bytes, int offset) {
            // The cast keeps the low 16 bits and sign-extends them, so 0xFF 0xFF gives -1.
            return (short) BigEndian.readUnsignedShort(bytes, offset);
        }

        public void writeUInt16(ByteBuffer2 out, int v) {
            BigEndian.writeUnsignedShort(out, v);
        }

        public void writeInt32(ByteBuffer2 out, int v) {
            BigEndian.writeInt(out, v);
        }

        /** The low 16 bits of the value at the offset of the array. */
        public void writeShort(byte[] bytes, int offset, int v) {
            BigEndian.writeUnsignedShort(bytes, offset, v);
        }
    }

    public static final class BigEndian {

        public static int readUnsignedShort(ByteBuffer2 buf) {
            // Java evaluates operands left to right, so the first readByte call gives the high
            // byte.
            return ((buf.readByte() & 0xFF) << 8) | (buf.readByte() & 0xFF);
        }

        public static int readUnsignedShort(byte[] bytes, int offset) {
            return ((bytes[offset++] & 0xFF) << 8) | (bytes[offset] & 0xFF);
        }

        public static int readShort(ByteBuffer2 buffer) {
            // Same bytes as readUnsignedShort but cast to short, so 0x80 0x01 gives -32767 instead
            // of 32769.
            return (short)(((buffer.readByte() & 0xFF) << 8) | (buffer.readByte() & 0xFF));
        }

        /** Signed short at the offset; the cast sign-extends, so 0xFF 0xFE gives -2. */
        public static short getShort(byte[] bytes, int offset) {
            return (short)(((bytes[offset] & 0xFF) << 8) | (bytes[offset + 1] & 0xFF));
        }

        public static void writeUnsignedShort(ByteBuffer2 dst, int s) {
            // Stores through the backing array at the write cursor, then moves it by 2; only the
            // low 16 bits of s are kept, so 0x12345 writes 0x23 0x45.
            writeUnsignedShort(dst.array(), dst.getWriteIndex(), s);
            dst.advanceWrite(2);
        }

        public static void writeUnsignedShort(byte[] bytes, int offset, int s) {
            bytes[offset++] = (byte)(s >> 8);
            bytes[offset] = (byte)s;
        }

        public static int readInt(byte[] bytes, int offset) {
            return ((bytes[offset++] & 0xFF) << 24) |
                   ((bytes[offset++] & 0xFF) << 16) |
                   ((bytes[offset++] & 0xFF) << 8) |
                   (bytes[offset] & 0xFF);
        }

        public static int readInt(ByteBuffer2 buffer) {
            return ((buffer.readByte() & 0xFF) << 24) |
                   ((buffer.readByte() & 0xFF) << 16) |
                   ((buffer.readByte() & 0xFF) << 8) |
                   (buffer.readByte() & 0xFF);
        }

        public static long readLong(ByteBuffer2 buffer) {
            // Each byte is widened to long before shifting, because an int shift of 32 or more
            // wraps its count and would lose the high bytes.
            return (long)(buffer.readByte() & 0xFF) << 56 |
                   (long)(buffer.readByte() & 0xFF) << 48 |
                   (long)(buffer.readByte() & 0xFF) << 40 |
                   (long)(buffer.readByte() & 0xFF) << 32 |
                   (long)(buffer.readByte() & 0xFF) << 24 |
                   (long)(buffer.readByte() & 0xFF) << 16 |
                   (long)(buffer.readByte() & 0xFF) << 8 |
                   (long)(buffer.readByte() & 0xFF);
        }

        public static void writeInt(ByteBuffer2 dst, int v) {
            writeInt(dst.array(), dst.getWriteIndex(), v);
            dst.advanceWrite(4);
        }

        public static void writeInt(byte[] bytes, int offset, int v) {
            // >>> and >> store the same byte here, because the cast keeps only the low 8 bits.
            bytes[offset++] = (byte)(v >>> 24);
            bytes[offset++] = (byte)(v >> 16);
            bytes[offset++] = (byte)(v >> 8);
            bytes[offset] = (byte)v;
        }
    }

    public static final class LittleEndian {
        public static void writeInt(byte[] bytes, int offset, int v) {
            // Low byte first, the reverse of BigEndian.writeInt.
            bytes[offset++] = (byte)v;
            bytes[offset++] = (byte)(v >> 8);
            bytes[offset++] = (byte)(v >> 16);
            bytes[offset] = (byte)(v >>> 24);
        }
        public static int readInt(ByteBuffer2 buffer) {
            return (buffer.readByte() & 0xFF) |
                    ((buffer.readByte() & 0xFF) << 8) |
                    ((buffer.readByte() & 0xFF) << 16) |
                    ((buffer.readByte() & 0xFF) << 24);
        }
        public static int readInt(byte[] bytes, int offset) {
            return bytes[offset] & 0xFF | (bytes[offset + 1] & 0xFF) << 8 |
                  (bytes[offset + 2] & 0xFF) << 16 | (bytes[offset + 3] & 0xFF) << 24;
        }
        public static long readLong(ByteBuffer2 buffer) {
            // The first int is the low half and is masked so its sign does not spill into bits 32
            // to 63, where the second int goes.
            return readInt(buffer) & 0xFFFFFFFFL | (long) readInt(buffer) << 32;
        }
        public static int readUnsignedShort(ByteBuffer2 buffer) {
            return (buffer.readByte() & 0xFF) |
                    ((buffer.readByte() & 0xFF) << 8);
        }
        public static int readShort(ByteBuffer2 buffer) {
            // The high byte is not masked, so its sign carries through: 0xFE 0xFF gives -2, where
            // readUnsignedShort gives 65534.
            return (buffer.readByte() & 0xFF) | (buffer.readByte() << 8);
        }
    }
}
