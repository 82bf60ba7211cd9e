package lorviDex.protocol;

import lorviDex.buffer.ByteBuffer2;

/**
 * Reads the data of a reply that comes packed, through its codec; the unpacked bytes are left in
 * {@link #bytes}.
 */
public class ResponseReader {

    private final Codec codec;

    /** The unpacked data of the last reply read. */
    public byte[] bytes = new byte[0];

    public ResponseReader(Codec codec) {
        this.codec = codec;
    }

    /** Unpacks the first length bytes of the data. */
    public void decode(ByteBuffer2 data, int length) {
        // Decoding always starts at offset 0 of the backing array, and the result replaces bytes.
        bytes = codec.decode(data.array(), 0, length);
    }
}
