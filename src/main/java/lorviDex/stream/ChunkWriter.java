package lorviDex.stream;

import lorviDex.buffer.ByteBuffer2;

public abstract class ChunkWriter<T extends ByteBuffer2>
{
  public ChunkWriter(T buffer)
  {
    this.buffer = buffer;
  }
  
  public void reset()
  {
    buffer.setPosition(0);
    buffer.setSize(0);
  }
  
  /**
   * Copies at most {@code remaining} bytes of the given range into the buffer, growing it when needed.
   * 
   * @return the offset just behind the copied bytes
   */
  protected final int writeLimited(byte[] data, int offset, int end)
  {
    int remaining;
    // Nothing is copied and the budget is untouched when the range is empty or the budget is used
    // up; the offset comes back unchanged.
    if ((remaining = Math.min(end - offset, this.remaining)) <= 0) { return offset; }
    
    this.remaining -= remaining;
    
    int missing;
    // Grows only by the shortfall. With capacity 10, size 8 and 5 bytes to copy, it grows by 3.
    if ((missing = remaining - (buffer.capacity() - buffer.size())) > 0) {
      buffer.grow(missing);
    }
    buffer.writeBytes(data, offset, remaining);
    
    return offset + remaining;
  }
  
  protected final T buffer;
  protected int remaining;
}
