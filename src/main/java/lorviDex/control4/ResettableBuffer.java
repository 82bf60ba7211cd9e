/*
 * Byte output stream that starts on a fixed five-byte array and, when reset after growing past it,
 * goes back to that array instead of keeping the larger one.
 */
package lorviDex.control4;

import java.io.ByteArrayOutputStream;

public final class ResettableBuffer extends ByteArrayOutputStream
{
    private final byte[] initialBuffer;

    public ResettableBuffer()
    {
        super(5);
        this.initialBuffer = new byte[5];
        this.buf = initialBuffer;
    }

    @Override
    public synchronized void reset()
    {
        super.reset();
        if (buf.length > initialBuffer.length)
        {
            buf = initialBuffer;
        }
    }
}
