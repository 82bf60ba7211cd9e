package lorviDex.window;

import lorviDex.app2.Files2;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

/**
 * The desktop files, which GdxLauncher puts in lorviDex.app2.Gdx.files before the window opens:
 * each call goes to libgdx's files of the running application, whose internal files fall back to
 * the classpath.
 */
public final class DesktopFiles implements Files2 {

	@Override
	public FileHandle internal( String path ) {
		return Gdx.files.internal( path );
	}

	@Override
	public FileHandle local( String path ) {
		return Gdx.files.local( path );
	}

	@Override
	public FileHandle external( String path ) {
		return Gdx.files.external( path );
	}

	@Override
	public FileHandle open( String path, FileType type ) {
		return Gdx.files.getFileHandle( path, Files.FileType.valueOf( type.name() ) );
	}

	@Override
	public String getBasePath() {
		return Gdx.files.getLocalStoragePath();
	}

}
