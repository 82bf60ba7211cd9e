package lorviDex.util3;

import java.io.OutputStream;

/**
 * OutputStream buffer that writes to a ByteRingBuffer. Each write fully succeeds by overwriting old data.
 */
public final class RingOutputStream extends OutputStream
{
    public final ByteRingBuffer buffer;

    public RingOutputStream() {
        buffer = new ByteRingBuffer();
    }

    @Override
    public final void write(int value)
    {
        // The oldest byte is overwritten without any check, so a write never fails.
        buffer.bytes[buffer.writePos++] = (byte) value;
        if (buffer.writePos >= buffer.bytes.length)
        {
            buffer.writePos = 0;
        }
        // When the writer catches up to the reader, the buffer is marked full; nothing here clears
        // that flag.
        if (buffer.writePos == buffer.readPos)
        {
            buffer.full = true;
        }
    }
}
