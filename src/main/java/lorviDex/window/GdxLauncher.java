package lorviDex.window;

import lorviDex.app.App;
import lorviDex.app2.Display;
import lorviDex.routing.RoutingHost;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3WindowAdapter;

/**
 * Opens the libgdx LWJGL3 window with the given config and drives the display from its loop. The
 * constructor returns when the loop has ended.
 * <p>
 * A close request of the window goes to the app's context, which may ask the user first. An exit
 * asked for from inside the app (Gdx.app.exit()) goes to onReady, which a subclass may hold until
 * the user confirms.
 */
public abstract class GdxLauncher extends Lwjgl3Application {

	public GdxLauncher( Display display, GlConfig config ) {
		super( new DisplayListener( display ), prepare( config, display ) );
	}

	private static GlConfig prepare( GlConfig config, Display display ) {
		// The program reaches its display and the render thread through the platform.
		lorviDex.app2.Gdx.platform = new DesktopPlatform( display );
		lorviDex.app2.Gdx.files = new DesktopFiles();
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
	 * The app asked to exit: ends the loop, which disposes the display.
	 */
	public void onReady() {
		super.exit();
	}

	@Override
	public final void exit() {
		onReady();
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
	 * Hands the libgdx callbacks on to the display; create is the display's update.
	 */
	private static final class DisplayListener implements ApplicationListener {

		private final Display display;

		DisplayListener( Display display ) {
			this.display = display;
		}

		@Override
		public void create() {
			display.update();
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
