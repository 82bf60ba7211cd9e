/*
 * Packs bits into a byte array sized for bitCount of them, sets and reads single bits through
 * BitUtils, and copies the whole array to or from a LittleEndianBuffer as raw bytes with no length
 * in front.
 */
package lorviDex.buffer;

import lorviDex.util.BitUtils;

public final class BitSet {
    public byte[] bytes;
    private final int bitCount;
    public BitSet(int bitCount) {
        this.bitCount = bitCount;
        // Rounds up to whole bytes, so 10 bits take 2 bytes.
        this.bytes = new byte[(bitCount + 7) / 8];
    }
    public final boolean isInRange(int bitIndex) {
        // Only the byte holding the bit is checked, so with 10 bits every index up to 15 passes.
        return (bitIndex / BYTE) < bytes.length;
    }
    static final int BYTE = Byte.SIZE;
    public final void set(int bitIndex, boolean bit) {
        int byteIndex = bitIndex / BYTE;
        // off is the bit's place inside its byte: index 11 gives byte 1 and off 3.
        int off = bitIndex - (BYTE * byteIndex);
        bytes[byteIndex] = (byte) BitUtils.setBit(bytes[byteIndex] & 0xFF, off, bit);
    }
    public final boolean get(int bitIndex) {
        int byteIndex = bitIndex / BYTE;
        bitIndex -= (BYTE * byteIndex);
        return BitUtils.getBit(bytes[byteIndex], bitIndex);
    }
    public final void read(LittleEndianBuffer buf) {
        // Takes exactly as many bytes as the array already has and replaces the array with them.
        bytes = buf.readBytes(bytes.length);
    }
    public final void write(LittleEndianBuffer dst) {
        if (bytes.length == 0) {
            return;
        }
        dst.writeBytes(bytes);
    }
}
