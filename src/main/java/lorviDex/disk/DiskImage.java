package lorviDex.disk;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Mounts macOS disk images with hdiutil and finds where they are mounted.
 */
public final class DiskImage {

	private DiskImage() {}

	public static void mount( File image ) throws IOException {
		// With -nobrowse the volume is attached without being shown in the Finder.
		final Process process = new ProcessBuilder( "hdiutil", "attach", "-nobrowse", image.getAbsolutePath() )
				.redirectErrorStream( true )
				.redirectOutput( ProcessBuilder.Redirect.DISCARD )
				.start();
		try {
			final int code = process.waitFor();
			// Any non-zero exit is reported with its code.
			if( code != 0 ) {
				throw new IOException( "hdiutil attach returned: " + code );
			}
		}
		catch( InterruptedException e ) {
			// Callers see an interrupt as an IOException.
			throw new IOException( e );
		}
	}

	/**
	 * Reads "hdiutil info": the volume under /Volumes of the entry whose image-path is the given
	 * file, or null when the image is not mounted.
	 */
	public static File findMountPoint( File image ) throws IOException {
		final Process process = new ProcessBuilder( "hdiutil", "info" ).redirectErrorStream( true ).start();
		final String path = image.getAbsolutePath();
		File found = null;
		boolean inImage = false;
		try( BufferedReader reader = new BufferedReader( new InputStreamReader( process.getInputStream(), StandardCharsets.UTF_8 ) ) ) {
			String line;
			while( ( line = reader.readLine() ) != null ) {
				if( line.startsWith( "image-path" ) ) {
					// Each image-path line starts an entry; the lines below it belong to that
					// entry until the next image-path or a "=====" separator. The path compared is
					// the text after the first colon, trimmed.
					inImage = line.substring( line.indexOf( ':' ) + 1 ).trim().equals( path );
				}
				else if( line.startsWith( "=====" ) ) {
					inImage = false;
				}
				else if( inImage && found == null ) {
					final int volumes = line.indexOf( "\t/Volumes/" );
					if( volumes >= 0 ) {
						// The +1 skips the tab, leaving the path from /Volumes to the end of the
						// line.
						found = new File( line.substring( volumes + 1 ).trim() );
					}
				}
			}
		}
		return found;
	}

}
