package lorviDex.window;

import lorviDex.app2.Display;
import lorviDex.app2.Platform;
import lorviDex.app2.Preferences;

import com.badlogic.gdx.Gdx;

/**
 * The desktop platform, which GdxLauncher puts in lorviDex.app2.Gdx.platform before the window
 * opens: the display it drives, and the libgdx application for logging, posting to the render
 * thread and exiting.
 */
public final class DesktopPlatform implements Platform {

	private final Display display;

	public DesktopPlatform( Display display ) {
		this.display = display;
	}

	@Override
	public Display getDisplay() {
		return display;
	}

	@Override
	public void log( String tag, String message ) {
		Gdx.app.log( tag, message );
	}

	@Override
	public void error( String tag, String message ) {
		Gdx.app.error( tag, message );
	}

	@Override
	public PlatformType getPlatformType() {
		return PlatformType.Desktop;
	}

	/** The preferences the program put in lorviDex.app2.Gdx.preferences, if any. */
	@Override
	public Preferences getPreferences() {
		// Read at every call, so a later assignment is seen; null when the program set none.
		return lorviDex.app2.Gdx.preferences;
	}

	/** Runs the task on the render thread before the next frame. */
	@Override
	public void postRunnable( Runnable runnable ) {
		// May be called from any thread; libgdx runs the task on the render thread.
		Gdx.app.postRunnable( runnable );
	}

	@Override
	public void exit() {
		// The application is the GdxLauncher, so this reaches its final exit() and then onReady,
		// which may wait for the user.
		Gdx.app.exit();
	}

}
