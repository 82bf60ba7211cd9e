package lorviDex.payload;

/**
 * The four value bytes of a parameter message, read as the parameter's byte layout needs them:
 * single bytes 0 and 1 and the 16-bit little-endian word of bytes 2 and 3. Missing bytes read as
 * zero.
 */
public final class Payload
{
  private final byte[] data = new byte[4];

  public Payload(byte[] bytes)
  {
    this(bytes, 0);
  }

  /** The four bytes from offset on, as far as the array holds them. */
  public Payload(byte[] bytes, int offset)
  {
    // A null array leaves all four bytes zero. An offset equal to the length copies nothing, while
    // a larger or negative offset makes arraycopy throw.
    if (bytes != null)
      System.arraycopy(bytes, offset, data, 0, Math.max(0, Math.min(4, bytes.length - offset)));
  }

  /** A payload holding the value little-endian: byte0 is the lowest byte. */
  public Payload(int value)
  {
    // Example: 0x12345678 gives bytes 0x78, 0x56, 0x34, 0x12.
    data[0] = (byte) value;
    data[1] = (byte) (value >> 8);
    data[2] = (byte) (value >> 16);
    data[3] = (byte) (value >> 24);
  }

  public final byte byte0()
  {
    return data[0];
  }

  public final byte byte1()
  {
    return data[1];
  }

  /** Bytes 2 (low) and 3 (high) as a signed 16-bit value. */
  public final short short2()
  {
    // Example: bytes 0x34, 0x12 give 0x1234, and 0xFF, 0xFF give -1.
    return (short) ((data[2] & 0xff) | ((data[3] & 0xff) << 8));
  }

  /** A copy of the four bytes. */
  public final byte[] toBytes()
  {
    return data.clone();
  }
}
