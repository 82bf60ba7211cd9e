package lorviDex.utility;

import lorviDex.effects8.PlatformBackend;

import java.io.File;

/**
 * Holds the platform backend that services ask for paths such as the data folder.
 */
public final class UtilityProvider {

	public static PlatformBackend backend;

	private UtilityProvider() {}

	/**
	 * Installs the backend and creates its data folder when it is missing.
	 */
	public static void install( PlatformBackend platformBackend ) {
		backend = platformBackend;
		new File( platformBackend.getDataDir() ).mkdirs();
	}

}
