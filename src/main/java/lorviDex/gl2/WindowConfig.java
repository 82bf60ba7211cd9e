package lorviDex.gl2;

import lorviDex.app2.DensitySource;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWVidMode;
import org.lwjgl.system.MemoryStack;

import com.badlogic.gdx.graphics.glutils.HdpiMode;

import java.nio.IntBuffer;

/**
 * The settings a desktop window is made with: the GL profile, the bit depths of its framebuffer
 * and how sizes are reported on high-density screens; and the GLFW look-ups of the screens.
 */
public final class WindowConfig {

	/** Which GL API the window's context offers. */
	public enum GlProfile {
		/** GLES 2.0 through ANGLE, loaded by name. */
		ANGLE_GLES20,
		GL20,
		GL30,
		GL31,
		GL32
	}

	public GlProfile glProfile = GlProfile.GL20;

	/** Bits per colour channel, of the depth and stencil buffers, and the MSAA samples. */
	public int red = 8, green = 8, blue = 8, alpha = 8;
	public int depth = 16, stencil = 0;
	public int samples = 0;

	/** Logical: sizes in screen coordinates; Pixels: sizes in framebuffer pixels. */
	public HdpiMode hdpiMode = HdpiMode.Logical;

	/**
	 * Sets every bit depth at once; samples 0 gives no MSAA.
	 */
	public final void setBufferFormat(int red, int green, int blue, int alpha, int depth, int stencil, int samples) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
		this.depth = depth;
		this.stencil = stencil;
		this.samples = samples;
	}

	/**
	 * The screen with the GLFW monitor handle: its position on the virtual desktop and its name.
	 */
	public static DensitySource.Monitor monitorOf(long monitor) {
		// The buffers live on the thread's stack only until this block ends, so their values are
		// read inside it.
		try (MemoryStack stack = MemoryStack.stackPush()) {
			IntBuffer x = stack.mallocInt(1);
			IntBuffer y = stack.mallocInt(1);
			GLFW.glfwGetMonitorPos(monitor, x, y);
			String name = GLFW.glfwGetMonitorName(monitor);
			// A monitor without a name gets an empty label, so the label is never null.
			return new GlSurface.LabeledRect(monitor, x.get(0), y.get(0), name == null ? "" : name);
		}
	}

	/**
	 * The current video mode of the screen, with the inset of its work area (the part not taken by
	 * task bars and menus) from the screen's top left corner. The screen must come from
	 * {@link #monitorOf(long)}.
	 */
	public static DensitySource.DisplayMode displayModeOf(DensitySource.Monitor screen) {
		// Only a screen made by monitorOf carries the GLFW handle; any other Monitor fails this
		// cast.
		long monitor = ((GlSurface.LabeledRect) screen).monitor;
		GLFWVidMode mode = GLFW.glfwGetVideoMode(monitor);
		try (MemoryStack stack = MemoryStack.stackPush()) {
			IntBuffer x = stack.mallocInt(1);
			IntBuffer y = stack.mallocInt(1);
			IntBuffer w = stack.mallocInt(1);
			IntBuffer h = stack.mallocInt(1);
			GLFW.glfwGetMonitorWorkarea(monitor, x, y, w, h);
			// The inset is the work area's offset from the screen's corner, never negative. For
			// example, a screen at (1920, 0) with its work area at (1920, 25) gives insets 0 and
			// 25.
			int insetX = Math.max(0, x.get(0) - screen.x);
			int insetY = Math.max(0, y.get(0) - screen.y);
			return new GlSurface.ScreenRect(monitor, mode.width(), mode.height(), insetX, insetY);
		}
	}
}
