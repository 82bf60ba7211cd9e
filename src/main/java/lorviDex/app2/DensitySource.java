package lorviDex.app2;

import com.badlogic.gdx.graphics.GL20;

/**
 * The screen density of a platform's window, held in Gdx.density; DensityScaled turns the raw
 * value into a scale factor.
 */
public interface DensitySource {

	/**
	 * The density as a scale factor, 1.0 at 160 dots per inch.
	 */
	float getDensity();

	/**
	 * The density of the screen in dots per inch; 0 when it is not known.
	 */
	float getRawDensity();

	/**
	 * The GL 2.0 bindings the window draws with.
	 */
	GL20 getGlApi();

	/**
	 * The width of the window: framebuffer pixels or logical window units, as the platform's
	 * high-density mode says.
	 */
	int getWidth();

	/**
	 * The height of the window, in the same units as {@link #getWidth()}.
	 */
	int getHeight();

	/**
	 * The width of the framebuffer in pixels.
	 */
	int getPixelWidth();

	/**
	 * The height of the framebuffer in pixels.
	 */
	int getPixelHeight();

	/**
	 * Whether the GL driver supports the named extension.
	 */
	boolean hasExtension( String name );

	/**
	 * The pixels per inch of the screen the window is on, measured from the screen's physical
	 * size.
	 */
	float getMeasuredDensity();

	/**
	 * The bits of each colour channel and of the depth and stencil buffers, and the sample count.
	 */
	class BufferFormat {

		public final int r, g, b, a;
		public final int depth, stencil;
		public final int samples;

		public BufferFormat( int r, int g, int b, int a, int depth, int stencil, int samples ) {
			this.r = r;
			this.g = g;
			this.b = b;
			this.a = a;
			this.depth = depth;
			this.stencil = stencil;
			this.samples = samples;
		}

	}

	/**
	 * The size of a screen in pixels and the inset of its usable area.
	 */
	class DisplayMode {

		public final int width;
		public final int height;
		public final int insetX;
		public final int insetY;

		protected DisplayMode( int width, int height, int insetX, int insetY ) {
			this.width = width;
			this.height = height;
			this.insetX = insetX;
			this.insetY = insetY;
		}

	}

	/**
	 * A screen's position on the virtual desktop and its name.
	 */
	class Monitor {

		public final int x;
		public final int y;
		public final String label;

		protected Monitor( int x, int y, String label ) {
			this.x = x;
			this.y = y;
			this.label = label;
		}

	}

}
