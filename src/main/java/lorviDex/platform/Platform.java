package lorviDex.platform;

import lorviDex.effects8.OsInfo;

import com.badlogic.gdx.Gdx;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Platform checks of the desktop program.
 */
public final class Platform {

	/** Opens web pages in the system's browser. */
	public static final Browser browser = new Browser();

	private Platform() {}

	public static boolean isMac() {
		return OsInfo.isMac();
	}

	public static boolean isWindows() {
		return OsInfo.isWindows();
	}

	/**
	 * Hands URLs to the system's browser: through the libgdx backend while it runs, else through
	 * the desktop integration of the JDK. A URL that no browser takes is reported on stderr.
	 */
	public static final class Browser {

		private Browser() {}

		public void open(String url) {
			// A null or empty URL is dropped without any message.
			if (url == null || url.isEmpty()) return;
			// Gdx.net is null while the backend is not running, and false means no browser took
			// the URL; both fall through to the JDK.
			if (Gdx.net != null && Gdx.net.openURI(url)) return;
			try {
				if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
					Desktop.getDesktop().browse(new URI(url));
					return;
				}
			} catch (IOException | URISyntaxException | UnsupportedOperationException e) {
				// A malformed URL lands here too, and nothing more is tried after it.
				System.err.println("Could not open " + url + ": " + e.getMessage());
				return;
			}
			// Reached when the JDK has no desktop or it cannot browse.
			System.err.println("No browser to open " + url);
		}
	}

}
