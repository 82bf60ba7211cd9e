package lorviDex.effects8;

import java.io.File;

/**
 * Windows keeps the data in the user's home folder.
 */
public final class WindowsBackend implements PlatformBackend {

	@Override
	public String getDataDir() {
		// Returned whether or not the folder exists; nothing here creates it.
		return new File( System.getProperty( "user.home" ), "MixingStation" ).getAbsolutePath();
	}

}
