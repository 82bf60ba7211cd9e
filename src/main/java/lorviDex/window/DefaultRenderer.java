package lorviDex.window;

import lorviDex.effects8.PlatformBackend;
import lorviDex.natives.NativeLoader;

import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;

/**
 * libgdx's keyboard, mouse and scroll input of the window, with the platform backend and the
 * native helpers (null when they could not be loaded) at hand for the app.
 */
public final class DefaultRenderer extends DefaultLwjgl3Input implements Renderer {

	public final WindowSurface surface;
	public final PlatformBackend backend;
	public final NativeLoader natives;

	public DefaultRenderer( WindowSurface surface, PlatformBackend backend, NativeLoader natives ) {
		// libgdx's input is built for the window behind the surface.
		super( surface.gdxWindow );
		this.surface = surface;
		this.backend = backend;
		// May be null when the native helpers could not be loaded; check before use.
		this.natives = natives;
	}

}
