package lorviDex.window;

import lorviDex.app2.DensityScaled;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

/**
 * The density of the libgdx window, which GdxLauncher puts in lorviDex.app2.Gdx.density when the
 * window is created; the surface gives the app the window's handle and size.
 */
public final class DesktopGraphics extends DensityScaled {

	public final WindowSurface surface;

	public DesktopGraphics( WindowSurface surface ) {
		this.surface = surface;
	}

	/**
	 * The pixels per inch of the monitor the window is on, as libgdx measures it.
	 */
	@Override
	public float getRawDensity() {
		return Gdx.graphics.getPpiX();
	}

	@Override
	public GL20 getGlApi() {
		return Gdx.graphics.getGL20();
	}

	@Override
	public int getWidth() {
		return Gdx.graphics.getWidth();
	}

	@Override
	public int getHeight() {
		return Gdx.graphics.getHeight();
	}

	/**
	 * The framebuffer width in pixels, read from the window's surface.
	 */
	@Override
	public int getPixelWidth() {
		return surface.getWidth();
	}

	@Override
	public int getPixelHeight() {
		return surface.getHeight();
	}

	@Override
	public boolean hasExtension( String name ) {
		return Gdx.graphics.supportsExtension( name );
	}

	/**
	 * The pixels per inch libgdx measures from the monitor's physical size.
	 */
	@Override
	public float getMeasuredDensity() {
		return Gdx.graphics.getPpiX();
	}

}
