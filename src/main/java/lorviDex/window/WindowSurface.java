package lorviDex.window;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;

import org.lwjgl.glfw.GLFW;

/**
 * One libgdx window: its GLFW handle and its framebuffer size in pixels.
 */
public final class WindowSurface {

	public final Lwjgl3Window gdxWindow;
	public final long window;
	private final int[] width = new int[ 1 ];
	private final int[] height = new int[ 1 ];

	public WindowSurface( Lwjgl3Window gdxWindow ) {
		this.gdxWindow = gdxWindow;
		this.window = gdxWindow.getWindowHandle();
	}

	public int getWidth() {
		// Queries GLFW anew on each call into shared arrays, so a width and height read in turn
		// come from two queries. GLFW expects this call on the main thread.
		GLFW.glfwGetFramebufferSize( window, width, height );
		return width[ 0 ];
	}

	public int getHeight() {
		GLFW.glfwGetFramebufferSize( window, width, height );
		return height[ 0 ];
	}

}
