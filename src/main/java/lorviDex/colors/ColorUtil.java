package lorviDex.colors;

/** Conversions of colours for drawing. */
public final class ColorUtil {
	private ColorUtil() {
	}

	/** The colour as libgdx packed float bits; a missing colour gives 0, fully transparent. */
	public static float toFloatBits(RgbaColor color) {
		return color == null ? 0f : color.toFloatBits();
	}
}
