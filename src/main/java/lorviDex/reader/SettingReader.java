package lorviDex.reader;

import lorviDex.css.Stylesheet.Declaration;
import lorviDex.util2.ColorUtils;

/**
 * Reads the colour of a style declaration into a packed colour, the form the batch draws with.
 * The views read it once when they are built, like the other style colours.
 */
public final class SettingReader {
	/** The packed colour read last; opaque white until a declaration with a colour was read. */
	public float value = ColorUtils.rgbaToFloat(255, 255, 255, 255);

	/**
	 * Takes the "color" property of the declaration, e.g. "255,0,0" as opaque red. A missing
	 * declaration or colour leaves the value as it was.
	 */
	public void read(Declaration declaration) {
		// A null declaration keeps the earlier colour, so the white default survives a missing
		// style.
		if (declaration == null) {
			return;
		}
		String color = declaration.get("color");
		if (color != null) {
			// Only a present colour overwrites the value.
			value = ColorUtils.parseColor(color);
		}
	}
}
