/*
 * Adds little-endian writes of 16 and 32 bits, which store straight into the backing array at the
 * write cursor and then move it, plus an unsigned 32-bit read, to the reader it extends.
 */
package lorviDex.buffer;

import lorviDex.bytes.ByteReader;

public final class LittleEndianBuffer extends ByteReader {
    public LittleEndianBuffer(int capacity) {
        super(capacity);
    }

    public LittleEndianBuffer(byte[] bytes) {
        super(bytes);
    }

    @Override
    public final void writeShort(int data) {
        byte[] buffer = array();
        int offset = getWriteIndex();
        // Low byte first: 0x1234 is stored as 0x34 then 0x12.
        buffer[offset++] = (byte) data;
        buffer[offset++] = (byte) (data >> 8);
        advanceWrite(2);
    }
    /** Reads 2 bytes, low byte first, as a signed short. */
    @Override
    public final int readShort() {
        return LittleEndian.read16(this);
    }

    public final long readUnsignedInt() {
        // The mask undoes sign extension, so bytes FF FF FF FF give 4294967295 rather than -1.
        return ((long) LittleEndian.readInt(this)) & 0xFFFFFFFFL;
    }

    @Override
    public final void writeInt(int data) {
        byte[] buffer = array();
        int i = getWriteIndex();
        // Four bytes, lowest first: 0x11223344 is stored as 44 33 22 11.
        buffer[i++] = (byte) data;
        buffer[i++] = (byte) (data >> 8);
        buffer[i++] = (byte) (data >> 16);
        buffer[i++] = (byte) (data >>> 24);
        advanceWrite(4);
    }
}
