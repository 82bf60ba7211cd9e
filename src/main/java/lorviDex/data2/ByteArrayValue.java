/*
 * Value holder that keeps the given byte array itself, without copying it.
 */
package lorviDex.data2;

public final class ByteArrayValue implements Value
{
    public byte[] bytes;

    public ByteArrayValue(byte[] bytes)
    {
        this.bytes = bytes;
    }
}
