package lorviDex.platform;

import lorviDex.effects8.OsInfo;

/**
 * Platform checks of the desktop program.
 */
public final class Platform {

	private Platform() {}

	public static boolean isMac() {
		return OsInfo.isMac();
	}

	public static boolean isWindows() {
		return OsInfo.isWindows();
	}

}
