package lorviDex.protocol;

import java.util.Arrays;

/**
 * Byte payloads of the device link, which counts payloads in 4-byte words.
 */
public final class ByteCodec {
    private ByteCodec() {}

    /** The first len bytes of data, padded with zeros to whole words. */
    public static byte[] encode(byte[] data, int len) {
        return Arrays.copyOf(Arrays.copyOf(data, len), (len + 3) & ~3);
    }

    /** A copy of data of the given length, cut or padded with zeros. */
    public static byte[] copyOf(byte[] data, int length) {
        return Arrays.copyOf(data, length);
    }
}
