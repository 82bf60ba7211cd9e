package lorviDex.natives;

import lorviDex.nativeloader.NativeLibraryLoader;

import java.io.IOException;

/**
 * Loads the optional macOS helper library from the classpath. Throws IOException when the library
 * is not shipped, which the caller treats as "no native helpers".
 */
public final class NativeLoader {

	public static final String LIBRARY = "libdesktopnatives.dylib";

	/**
	 * One loader shared by every instance, reading from the package's resource folder.
	 */
	private static final NativeLibraryLoader loader = new NativeLibraryLoader( LIBRARY, "/lorviDex/natives/" );

	public NativeLoader() throws IOException {
		loader.load();
		// A library that did not load ends in IOException, the caller's sign of no native helpers.
		if( !loader.loaded ) {
			throw new IOException( LIBRARY + " failed to load before" );
		}
	}

}
