package lorviDex.packet;

import lorviDex.buffer.ByteBuffer2;

/**
 * The byte buffer that command payloads are built in and records are read from. Integers are
 * little-endian, as the timestamp command writes its words. Building moves the write position
 * (put, fill, skip); reading moves the read cursor (seek, readInt and the ByteBuffer2 reads).
 */
public class PacketBuffer extends ByteBuffer2 {

    public PacketBuffer(int capacity) {
        super(capacity);
    }

    /** Wraps the given array without copying it. */
    public PacketBuffer(byte[] data) {
        super(data);
    }

    /** The write position: the count of bytes built so far. */
    public final int position() {
        return getWriteIndex();
    }

    /** Leaves the next n bytes as they are (zero in a new buffer) and moves past them. */
    public final void skip(int n) {
        advanceWrite(n);
    }

    /** Writes n bytes of 0xFF. */
    public final void fill(int n) {
        writeFill(n);
    }

    public final void put(byte b) {
        writeByte(b);
    }

    public final void put(byte[] bytes) {
        writeBytes(bytes);
    }

    public final void putInt(int v) {
        writeInt(v);
    }

    public final void putShort(int v) {
        buffer[writeIndex++] = (byte) v;
        buffer[writeIndex++] = (byte) (v >> 8);
    }

    public final void writeInt(int v) {
        LittleEndian.writeInt(buffer, writeIndex, v);
        writeIndex += 4;
    }

    /** Moves the read cursor to the given offset. */
    public final void seek(int offset) {
        setReadIndex(offset);
    }

    public final int readShort() {
        return LittleEndian.readShort(this);
    }

    public final int readInt() {
        return LittleEndian.readInt(this);
    }
}
