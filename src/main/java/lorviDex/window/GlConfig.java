package lorviDex.window;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.graphics.glutils.HdpiMode;

/**
 * The libgdx window configuration with the program's switches: the GL API, vsync and how high-DPI
 * screens are scaled. GdxLauncher applies the switches when it opens the window.
 */
public class GlConfig extends Lwjgl3ApplicationConfiguration {

	public enum Api {
		GL20( GLEmulation.GL20 ),
		GL30( GLEmulation.GL30 ),
		ANGLE_GLES20( GLEmulation.ANGLE_GLES20 );

		final GLEmulation emulation;

		Api( GLEmulation emulation ) {
			this.emulation = emulation;
		}
	}

	public boolean vSync;
	/**
	 * With high DPI allowed, libgdx reports logical sizes; else scalingMode decides.
	 */
	public boolean allowHighDpi;
	public HdpiMode scalingMode = HdpiMode.Logical;

	public final void setApi( Api api, int major, int minor ) {
		setOpenGLEmulation( api.emulation, major, minor );
	}

	/**
	 * A resizable, decorated window of 1280x800 that may shrink to 640x400.
	 */
	public final void applyDefaults() {
		setWindowedMode( 1280, 800 );
		// -1 leaves the maximum width and height unlimited.
		setWindowSizeLimits( 640, 400, -1, -1 );
		setResizable( true );
		setDecorated( true );
	}

	/**
	 * 8 bits per colour channel, a 16 bit depth and an 8 bit stencil buffer.
	 */
	public final void applyCommonDefaults() {
		// Red, green, blue and alpha 8 bits each, depth 16, stencil 8; the final 0 asks for no
		// multisampling.
		setBackBufferConfig( 8, 8, 8, 8, 16, 8, 0 );
	}

	final void applySwitches() {
		useVsync( vSync );
		// allowHighDpi overrides scalingMode; with the defaults the mode is Logical either way.
		setHdpiMode( allowHighDpi ? HdpiMode.Logical : scalingMode );
	}

}
