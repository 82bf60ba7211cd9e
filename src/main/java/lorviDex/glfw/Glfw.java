package lorviDex.glfw;

import org.lwjgl.PointerBuffer;
import org.lwjgl.glfw.GLFW;

import java.nio.IntBuffer;

/**
 * The GLFW window calls the desktop surface makes, by shorter names.
 */
public final class Glfw {

  private Glfw() {
  }

  /** Registers the resize callback of the window's framebuffer, replacing the previous one. */
  public static void setFramebufferSizeCallback(long window, FramebufferSizeCallback callback) {
    // GLFW keeps one callback per window, so this replaces any earlier one.
    GLFW.glfwSetFramebufferSizeCallback(window, callback);
  }

  /** The framebuffer size in pixels, written to the first element of each buffer. */
  public static void getFramebufferSize(long window, IntBuffer width, IntBuffer height) {
    // On a high-density screen this differs from the window size. For example, at scale 2 an
    // 800×600 window has a 1600×1200 framebuffer.
    GLFW.glfwGetFramebufferSize(window, width, height);
  }

  /** The window size in screen coordinates, written to the first element of each buffer. */
  public static void getWindowSize(long window, IntBuffer width, IntBuffer height) {
    // In screen coordinates, not pixels; see getFramebufferSize for the pixel size.
    GLFW.glfwGetWindowSize(window, width, height);
  }

  /** The position of the window's top left corner in screen coordinates. */
  public static void getWindowPos(long window, IntBuffer x, IntBuffer y) {
    GLFW.glfwGetWindowPos(window, x, y);
  }

  /** The physical size of the monitor in millimetres. */
  public static void getMonitorPhysicalSize(long monitor, IntBuffer widthMm, IntBuffer heightMm) {
    GLFW.glfwGetMonitorPhysicalSize(monitor, widthMm, heightMm);
  }

  /** The handles of the connected monitors, the primary one first. */
  public static PointerBuffer getMonitors() {
    // GLFW gives null here when no monitor is connected.
    return GLFW.glfwGetMonitors();
  }

  public static void swapBuffers(long window) {
    // Shows the frame drawn into the window's back buffer.
    GLFW.glfwSwapBuffers(window);
  }

  /** Whether the current GL context supports the named extension. */
  public static boolean extensionSupported(String name) {
    // Asks the context that is current on the calling thread, so a context must be made current
    // first.
    return GLFW.glfwExtensionSupported(name);
  }
}
