package lorviDex.app2;

import com.badlogic.gdx.files.FileHandle;

@SuppressWarnings( { "javadoc", "unused" } )
public interface Files2 {

	// The places a path given to open can be resolved against.
	public enum FileType {

		Classpath,

		Internal,

		External,

		Absolute,

		Local
	}

	FileHandle internal( String path );

	FileHandle local( String path );

	FileHandle external( String path );

	/**
	 * Returns a {@link FileHandle} for the given path and {@link FileType}.
	 * @param path the path for the file
	 * @return the FileHandle
	 */
	FileHandle open( String path, FileType type );

	String getBasePath();

}
