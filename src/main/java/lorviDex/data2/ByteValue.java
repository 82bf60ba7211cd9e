/*
 * Value holder with a public byte array field that starts as null.
 */
package lorviDex.data2;

public final class ByteValue implements Value
{
    public byte[] bytes;
}
