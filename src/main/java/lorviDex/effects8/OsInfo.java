package lorviDex.effects8;

import java.util.Locale;

/**
 * The operating system the program runs on, read from the os.name property.
 */
public final class OsInfo {

	private OsInfo() {}

	public static String name() {
		// An absent property yields "unknown", so isMac() and isWindows() are then both false.
		return System.getProperty( "os.name", "unknown" );
	}

	public static boolean isMac() {
		// Locale.ROOT keeps the lowercasing independent of the user's locale; under Turkish rules
		// "WINDOWS" would not lower to "windows".
		return name().toLowerCase( Locale.ROOT ).startsWith( "mac" );
	}

	public static boolean isWindows() {
		return name().toLowerCase( Locale.ROOT ).startsWith( "windows" );
	}

}
