package lorviDex.app;

import lorviDex.navigation.ActivityRegistry;
import lorviDex.screen.Screen;
import lorviDex.screen.ScreenManager;
import lorviDex.mix2.Lifecycle;

import org.dranevik.mixingstation.gdx.desktop.BaseDesktopApp;

/**
 * Shared context for the application.
 */
public interface AppContext<SERVICE extends Lifecycle> extends ActivityRegistry {

	/**
	 * Receives the desktop app at launch.
	 */
	void onLaunch(BaseDesktopApp console);

	<T extends App<?, SERVICE>> void addScreen(T screen);

	ScreenManager getRenderer();

	void dispose();

	void resume();

	void pause();

	void show();

	void hide();

	/** Changes the app layout. */
	void setLayout(Screen layout);

	/** Whether a license for the full version is held. */
	boolean isPro();

	/**
	 * Unique id; App reports it in the telemetry record and the "created" event.
	 */
	String getUid();

	/**
	 * Hardware id; App reports it in the telemetry record and the "created" event.
	 */
	String getHwid();
}
