package lorviDex.utility;

import lorviDex.effects8.PlatformBackend;
import lorviDex.host.AppContext;
import lorviDex.platform.DefaultEnvironment;

import java.io.File;

/**
 * Holds the platform backend that services ask for paths such as the data folder.
 */
public final class UtilityProvider {

	/**
	 * Null until install runs; any code may replace it.
	 */
	public static PlatformBackend backend;

	private UtilityProvider() {}

	/**
	 * Installs the backend with the program's environment (executor, scheduler, log sink), and
	 * creates the data folder when it is missing.
	 */
	public static void install( PlatformBackend platformBackend ) {
		backend = platformBackend;
		AppContext.install( new DefaultEnvironment() );
		// mkdirs also creates missing parents. It returns false both when the folder exists and
		// when creation fails, so a failure is not reported here.
		new File( platformBackend.getDataDir() ).mkdirs();
	}

}
