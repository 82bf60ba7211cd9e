package lorviDex.window;

import lorviDex.app.App;
import lorviDex.app2.Display;
import lorviDex.routing.RoutingHost;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Graphics;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3WindowAdapter;

/**
 * Opens the libgdx LWJGL3 window with the given config and drives the display from its loop. The
 * constructor returns when the loop has ended.
 * <p>
 * onReady runs once the display's update (the app's create) has returned. A close request of the
 * window goes to the app's context, which may ask the user first.
 */
public abstract class GdxLauncher extends Lwjgl3Application {

	public GdxLauncher( Display display, GlConfig config ) {
		super( new DisplayListener( display ), prepare( config, display ) );
	}

	private static GlConfig prepare( GlConfig config, Display display ) {
		config.applySwitches();
		config.setWindowListener( new Lwjgl3WindowAdapter() {
			@Override
			public boolean closeRequested() {
				// true lets the window close, which ends the loop and disposes the display.
				return ( (RoutingHost) ( (App<?, ?>) display ).getContext() ).onExitRequested();
			}
		} );
		return config;
	}

	/**
	 * Startup is complete: brings the window to the front.
	 */
	public void onReady() {
		( (Lwjgl3Graphics) Gdx.graphics ).getWindow().focusWindow();
	}

	public abstract Renderer createRenderer( WindowSurface surface );

	@Override
	public final Lwjgl3Input createInput( Lwjgl3Window window ) {
		final WindowSurface surface = new WindowSurface( window );
		// The app reads the window's density and handle from here.
		lorviDex.app2.Gdx.density = new DesktopGraphics( surface );
		return createRenderer( surface );
	}

	/**
	 * Hands the libgdx callbacks on to the display; create is the display's update, after which
	 * the launcher's onReady runs.
	 */
	private static final class DisplayListener implements ApplicationListener {

		private final Display display;

		DisplayListener( Display display ) {
			this.display = display;
		}

		@Override
		public void create() {
			display.update();
			( (GdxLauncher) Gdx.app ).onReady();
		}

		@Override
		public void resize( int width, int height ) {
			display.resize( width, height );
		}

		@Override
		public void render() {
			display.render();
		}

		@Override
		public void pause() {
			display.pause();
		}

		@Override
		public void resume() {
			display.resume();
		}

		@Override
		public void dispose() {
			display.dispose();
		}

	}

}
