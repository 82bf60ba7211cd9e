package lorviDex.packet;

import lorviDex.buffer.ByteBuffer2;

/**
 * A byte buffer with one position for reading and building, as command bodies are built and
 * records and snapshots are read: skip and seek move it, reads and writes advance it, and the
 * bytes built so far end at it. Multi-byte values are little-endian, as the timestamp command
 * writes its words.
 */
public class PacketBuffer extends ByteBuffer2 {

    /**
     * The capacity is the buffer's size in bytes; writes past it are not grown into.
     */
    public PacketBuffer(int capacity) {
        super(capacity);
    }

    /** Wraps the given array without copying it. */
    public PacketBuffer(byte[] data) {
        super(data);
    }

    public final int position() {
        return readIndex;
    }

    /** Moves the position to the given offset. */
    public final void seek(int offset) {
        readIndex = offset;
        writeIndex = offset;
    }

    /** Moves past n bytes, leaving them as they are (zero in a new buffer). */
    public final void skip(int n) {
        // A negative n moves the position back.
        seek(readIndex + n);
    }

    /** Writes n bytes of 0xFF. */
    public final void fill(int n) {
        // With n of zero nothing is written and the position stays.
        for (int i = 0; i < n; i++) {
            buffer[readIndex + i] = (byte) 0xFF;
        }
        skip(n);
    }

    public final void put(byte b) {
        buffer[readIndex] = b;
        skip(1);
    }

    public final void put(byte[] bytes) {
        System.arraycopy(bytes, 0, buffer, readIndex, bytes.length);
        skip(bytes.length);
    }

    public final void putShort(int v) {
        // Low byte first, as the class documentation gives: 0x1234 is written as 0x34 then 0x12;
        // bits above the low 16 are dropped.
        buffer[readIndex] = (byte) v;
        buffer[readIndex + 1] = (byte) (v >> 8);
        skip(2);
    }

    public final void putInt(int v) {
        LittleEndian.writeInt(buffer, readIndex, v);
        skip(4);
    }

    public final int readShort() {
        return LittleEndian.readShort(this);
    }

    public final int readInt() {
        return LittleEndian.readInt(this);
    }

    public final long readLong() {
        return LittleEndian.readLong(this);
    }

    public final boolean readBoolean() {
        return readByte() != 0;
    }
}
