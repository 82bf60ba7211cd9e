package lorviDex.buffer;

import java.nio.charset.Charset;

/**
 * ByteBuffer2 over a plain array, whose first bytes can also be read as text.
 */
public final class ArrayByteBuffer extends ByteBuffer2 {

    public ArrayByteBuffer(int capacity) {
        super(capacity);
    }

    public ArrayByteBuffer(byte[] bytes) {
        super(bytes);
    }

    /** The text of the first length bytes of the array, in the given charset; the cursors stay. */
    public String decode(int length, Charset charset) {
        return new String(buffer, 0, length, charset);
    }
}
