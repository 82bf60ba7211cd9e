package lorviDex.resources;

import com.badlogic.gdx.files.FileHandle;
import lorviDex.app2.Gdx;

/**
 * Files shipped with the application (shaders, licenses, ...), found by their path below the
 * application's resource folder.
 */
public final class Resources {

	private Resources() {
	}

	/**
	 * The bundled file at the given path, e.g. "lib/shaders/default.vert".
	 */
	public static FileHandle get(String path) {
		// Internal handles resolve inside the application's own files and are read-only.
		return Gdx.files.internal(path);
	}
}
