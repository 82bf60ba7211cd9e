package lorviDex.platform;

import lorviDex.effects8.OsInfo;

/**
 * Names the platform the program runs on, for reports such as the system info written with
 * settings and crash reports.
 */
public final class PlatformInfo {

	private PlatformInfo() {}

	/** The operating system name, as the telemetry reports it, or "unknown". */
	public static String current() {
		// Delegates to OsInfo, which decides the name and its fallback.
		return OsInfo.name();
	}
}
