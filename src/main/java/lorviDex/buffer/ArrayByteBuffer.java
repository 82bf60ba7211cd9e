package lorviDex.buffer;

/**
 * ByteBuffer2 with no extra behaviour.
 */
public final class ArrayByteBuffer extends ByteBuffer2 {

    public ArrayByteBuffer(int capacity) {
        super(capacity);
    }

    public ArrayByteBuffer(byte[] bytes) {
        super(bytes);
    }
}
