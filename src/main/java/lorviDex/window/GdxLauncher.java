package lorviDex.window;

import lorviDex.app2.Display;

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
 * Closing the window goes through onReady: the close request is held, and the window closes
 * once onReady runs its base body.
 */
public abstract class GdxLauncher extends Lwjgl3Application {

	public GdxLauncher( Display display, GlConfig config ) {
		super( new DisplayListener( display ), prepare( config ) );
	}

	private static GlConfig prepare( GlConfig config ) {
		config.applySwitches();
		config.setWindowListener( new Lwjgl3WindowAdapter() {
			@Override
			public boolean closeRequested() {
				final GdxLauncher launcher = (GdxLauncher) Gdx.app;
				launcher.onReady();
				return false;
			}
		} );
		return config;
	}

	/**
	 * The window may close: ends the loop, which disposes the display.
	 */
	public void onReady() {
		exit();
	}

	public abstract Renderer createRenderer( WindowSurface surface );

	@Override
	public final Lwjgl3Input createInput( Lwjgl3Window window ) {
		return createRenderer( new WindowSurface( window ) );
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
