package lorviDex.styling;

import lorviDex.css.Stylesheet.Declaration;
import lorviDex.reader.SettingReader;
import lorviDex.util2.ColorUtils;

/**
 * A colour taken from a style declaration of the theme, kept packed in the form the batch draws
 * with; read in the same way as {@link SettingReader}.
 */
public final class StyleColor {
	/** The packed colour; opaque white until a declaration with a colour was applied. */
	public float color = ColorUtils.rgbaToFloat(255, 255, 255, 255);

	/**
	 * Takes the "color" property of the declaration; a missing declaration or colour leaves the
	 * colour as it was.
	 */
	public void apply(Declaration declaration) {
		SettingReader reader = new SettingReader();
		// The reader starts from the current colour, so a declaration without one hands back the
		// same value and it is stored again.
		reader.value = color;
		reader.read(declaration);
		color = reader.value;
	}
}
