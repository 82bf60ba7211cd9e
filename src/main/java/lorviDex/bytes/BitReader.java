package lorviDex.bytes;

/**
 * Reads a meter packet: a 16-bit flag word that tells which blocks follow, then the blocks'
 * signed 16-bit values, big-endian like every {@link ByteReader}.
 */
public final class BitReader extends ByteReader {

    public BitReader(int capacity) {
        super(capacity);
    }

    /** Reads the packet from its first byte; the bytes are not copied. */
    public void load(byte[] data) {
        // The size is the array's length, so the packet must fill the whole array.
        setBuffer(data);
        setSize(data.length);
    }

    /** The flag word at the cursor, unsigned. */
    public int readFlags() {
        // readShort sign-extends, so the mask gives 0 to 65535: bytes FF FF give 65535, not -1.
        return readShort() & 0xFFFF;
    }

    /** Writes v big-endian into the four bytes of data from offset on. */
    public static void writeInt(byte[] data, int offset, int v) {
        // Each cast keeps the low 8 bits, so 0x01020304 is written as 01 02 03 04.
        data[offset] = (byte) (v >>> 24);
        data[offset + 1] = (byte) (v >>> 16);
        data[offset + 2] = (byte) (v >>> 8);
        data[offset + 3] = (byte) v;
    }
}
