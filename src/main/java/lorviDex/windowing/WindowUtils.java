package lorviDex.windowing;

import org.lwjgl.glfw.GLFW;

/**
 * Resizes a GLFW window, given by its handle, to a size in screen coordinates.
 */
public final class WindowUtils {

	private WindowUtils() {}

	public static void setSize( long window, int width, int height ) {
		// GLFW takes the size in screen coordinates, not framebuffer pixels. On high-density
		// screens the two differ.
		GLFW.glfwSetWindowSize( window, width, height );
	}

}
