package lorviDex.effects8;

import java.io.File;

/**
 * macOS keeps the data in the user's home folder.
 */
public final class MacBackend implements PlatformBackend {

	@Override
	public String getDataDir() {
		// Returned whether or not the folder exists; nothing here creates it.
		return new File( System.getProperty( "user.home" ), "MixingStation" ).getAbsolutePath();
	}

}
