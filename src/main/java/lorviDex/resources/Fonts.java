package lorviDex.resources;

import lorviDex.fonts.FontEntry;

/**
 * The fonts the app can render text with. No font files ship with the application (see
 * assets.Assets): every text is drawn with libGDX's bundled font, so that is the one font listed.
 */
public final class Fonts {

	/** The bundled font, under the name of its file. */
	private static final FontEntry BUNDLED = new FontEntry("lsans-15", "Default");

	private Fonts() {
	}

	/** All fonts, in the order the font picker lists them. */
	public static FontEntry[] all() {
		// A new array on each call, so a caller changing it leaves the list as it is.
		return new FontEntry[] { BUNDLED };
	}

	/** The font stored under the name; a name no font has (e.g. none stored yet) gives the bundled font. */
	public static FontEntry find(String name) {
		for (FontEntry entry : all()) {
			// A null name matches no entry and falls through to the bundled font.
			if (entry.name.equals(name)) {
				return entry;
			}
		}
		return BUNDLED;
	}
}
