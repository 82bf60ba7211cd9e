package lorviDex.color;

import lorviDex.colors.RgbaColor;

/**
 * A packed colour made from separate channels or read back from its packed int, for palettes
 * that keep colours as ints (for example in a channel option).
 */
public final class ColorValue extends RgbaColor {
	public ColorValue(int argb) {
		super(argb);
	}

	/** The colour whose packed int is the given one, as {@link RgbaColor#argb} holds it. */
	public static ColorValue fromArgb(int argb) {
		return new ColorValue(argb);
	}

	/** A colour from alpha, red, green and blue, each in 0 to 255. */
	public static ColorValue fromComponents(int alpha, int red, int green, int blue) {
		// pack takes alpha first, in the same order as the arguments here.
		return new ColorValue(pack(alpha, red, green, blue));
	}

	@Override
	public ColorValue copy() {
		// The covariant return keeps a copy a ColorValue.
		return new ColorValue(argb);
	}
}
