package lorviDex.bytes;

import lorviDex.buffer.ByteBuffer2;

/**
 * The byte order of packed parameter blobs: big-endian, the order {@link ByteReader} writes them
 * in, so a blob packed with {@link ByteReader#writeShort(int)} reads back with
 * {@code ByteStream.order.readShort(bytes, offset)}.
 */
public final class ByteStream {

    /** Reads and writes 16-bit and 32-bit fields in big-endian order. */
    public static final ByteBuffer2.BigEndianCodec order = ByteBuffer2.bigEndian;

    /**
     * Private: the class only holds the shared codec.
     */
    private ByteStream() {
    }
}
