package lorviDex.windowing;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWVidMode;

/**
 * Pixel size of a GLFW monitor's current video mode, 0 when the monitor reports none.
 */
public final class DpiUtils {

	private DpiUtils() {}

	public static int getDpiX( long monitor ) {
		final GLFWVidMode mode = GLFW.glfwGetVideoMode( monitor );
		// A monitor without a current video mode gives 0 rather than throwing.
		return mode == null ? 0 : mode.width();
	}

	public static int getDpiY( long monitor ) {
		final GLFWVidMode mode = GLFW.glfwGetVideoMode( monitor );
		return mode == null ? 0 : mode.height();
	}

}
