package lorviDex.util3;

/**
 * Fixed size buffer that eagerly writes over itself. 
 */
public final class ByteRingBuffer
{
    public boolean full;
    public int writePos;
    public int readPos;
    public byte[] bytes;

    public ByteRingBuffer()
    {
        // The capacity is fixed at 2048 bytes.
        this.bytes = new byte[2048];
        this.full = false;
        this.writePos = 0;
    }
}
