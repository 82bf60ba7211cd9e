package lorviDex.buffers;

import org.lwjgl.BufferUtils;

import java.nio.IntBuffer;

/**
 * Direct buffers in native byte order, as the native window and GL calls fill them.
 */
public final class NativeBuffers {

  /**
   * Static factories only; not instantiated.
   */
  private NativeBuffers() {
  }

  /** A direct buffer for one int, the size an out-parameter of a native call needs. */
  public static IntBuffer newIntBuffer() {
    // Direct storage, so native calls read and write the buffer's memory itself.
    return BufferUtils.createIntBuffer(1);
  }

  /** A direct buffer for the given count of ints. */
  public static IntBuffer newIntBuffer(int count) {
    return BufferUtils.createIntBuffer(count);
  }
}
