package lorviDex.effects8;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Linux and other systems: the first data folder that exists among $XDG_CONFIG_HOME,
 * ~/.config, ~/.MixingStation and ~/MixingStation, else the first whose parent exists.
 */
public class DefaultBackend implements PlatformBackend {

	@Override
	public String getDataDir() {
		final String home = System.getProperty( "user.home" );
		final List<File> candidates = new ArrayList<>();
		// getenv gives null when the variable is unset, and only then is the XDG candidate left
		// out, which makes ~/.config the first candidate.
		final String xdg = System.getenv( "XDG_CONFIG_HOME" );
		if( xdg != null ) {
			candidates.add( new File( xdg, "MixingStation" ) );
		}
		candidates.add( new File( new File( home, ".config" ), "MixingStation" ) );
		candidates.add( new File( home, ".MixingStation" ) );
		candidates.add( new File( home, "MixingStation" ) );

		for( final File candidate : candidates ) {
			if( candidate.exists() ) {
				return candidate.getAbsolutePath();
			}
		}
		// The second pass picks a folder that can still be created. The last two candidates have
		// the home folder as parent, so this pass ends by the third candidate whenever home
		// exists.
		for( final File candidate : candidates ) {
			final File parent = candidate.getParentFile();
			if( parent != null && parent.exists() ) {
				return candidate.getAbsolutePath();
			}
		}
		// Reached only when no candidate's parent exists, e.g. a missing home folder; nothing is
		// created here.
		return candidates.get( 0 ).getAbsolutePath();
	}

}
