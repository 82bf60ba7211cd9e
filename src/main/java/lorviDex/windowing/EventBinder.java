package lorviDex.windowing;

import org.lwjgl.glfw.GLFW;

/**
 * Binds a FrameListener to a GLFW window's content scale callback.
 */
public final class EventBinder {

	private EventBinder() {}

	public static void bind( long window, FrameListener listener ) {
		// Setting this callback replaces any content scale callback set before on the window. The
		// time is read when GLFW reports the change.
		GLFW.glfwSetWindowContentScaleCallback( window, ( handle, x, y ) -> listener.onFrame( System.nanoTime(), x, y ) );
	}

}
