package lorviDex.gl2;

import org.lwjgl.glfw.GLFW;

import com.badlogic.gdx.ApplicationListener;

/**
 * A desktop window with its own GL context: the GLFW handle, the settings it was made with and the
 * listener that draws into it.
 */
public final class GlWindow {

	/** The GLFW window handle. */
	public final long handle;
	public final WindowConfig config;
	public final ApplicationListener listener;
	/**
	 * Set once the listener was created in this window; until then resizes only update the sizes
	 * and draw nothing.
	 */
	public volatile boolean ready;

	public GlWindow(long handle, WindowConfig config, ApplicationListener listener) {
		this.handle = handle;
		this.config = config;
		this.listener = listener;
	}

	/** Makes this window's GL context current on the calling thread. */
	public final void makeCurrent() {
		// GL calls act on the context that is current on the calling thread.
		GLFW.glfwMakeContextCurrent(handle);
	}

	/** Creates the listener in this window and starts drawing into it. */
	public final void create() {
		// The listener's create makes GL calls, so this window's context must be current first.
		makeCurrent();
		listener.create();
		// Set only after create has returned; being volatile, it is seen by the thread that
		// handles resizes.
		ready = true;
	}
}
