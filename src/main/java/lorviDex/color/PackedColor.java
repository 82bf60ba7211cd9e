package lorviDex.color;

import lorviDex.colors.RgbaColor;

/** A colour read from the int bits of a libgdx packed float colour, to be changed and packed again. */
public final class PackedColor extends RgbaColor {
	public PackedColor(int bits) {
		super(bits);
	}

	/** The colour of Float.floatToIntBits of a packed colour; the bits share the layout of {@link RgbaColor#argb}. */
	public static PackedColor fromBits(int bits) {
		return new PackedColor(bits);
	}

	@Override
	public PackedColor copy() {
		// The covariant return keeps a copy a PackedColor, with the same bits.
		return new PackedColor(argb);
	}
}
