package lorviDex.effects8;

/**
 * What differs between the desktop operating systems for the program's services.
 */
public interface PlatformBackend {

	/**
	 * Folder where settings, logs and telemetry are kept.
	 */
	String getDataDir();

}
