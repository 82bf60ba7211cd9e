package lorviDex.window;

import lorviDex.app2.DensityScaled;

import com.badlogic.gdx.Gdx;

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

}
