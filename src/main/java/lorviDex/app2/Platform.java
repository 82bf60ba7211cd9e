package lorviDex.app2;

/**
 * Services that each platform backend provides to the rest of the program.
 */
public interface Platform {

	/**
	 * Returns the {@link Display} instance
	 */
	Display getDisplay();

	void log( String tag, String message );

	void error( String tag, String message );

	PlatformType getPlatformType();

	Preferences getPreferences();

	void postRunnable( Runnable runnable );

	void exit();

	/**
	 * Kinds of platform the program runs on
	 */
	enum PlatformType {
		Android,
		Desktop,
		HeadlessDesktop,
		Applet,
		WebGL,
		iOS
	}

}
