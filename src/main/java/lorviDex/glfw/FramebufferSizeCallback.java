package lorviDex.glfw;

import org.lwjgl.glfw.GLFWFramebufferSizeCallback;

/**
 * Told by GLFW when the framebuffer of a window is resized.
 */
public abstract class FramebufferSizeCallback extends GLFWFramebufferSizeCallback {

  @Override
  public final void invoke(long window, int width, int height) {
    // invoke is final, so every subclass is reached through onResize with the same arguments.
    onResize(window, width, height);
  }

  /**
   * @param width  the new framebuffer width in pixels
   * @param height the new framebuffer height in pixels
   */
  public abstract void onResize(long window, int width, int height);
}
