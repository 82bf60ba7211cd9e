package lorviDex.colors;

/**
 * A mutable colour kept as one packed int. The bytes are, from the high byte to the low: alpha,
 * blue, green, red, the order libgdx uses for packed vertex colours, so the value can be handed
 * to a batch as float bits without reordering. Colour editors share one instance between their
 * parts and change it in place.
 */
public class RgbaColor {
	/** Packed channels: alpha in bits 24-31, blue 16-23, green 8-15, red 0-7. */
	public int argb;

	public RgbaColor() {
		// Defaults to opaque black.
		this(0xff000000);
	}

	public RgbaColor(int argb) {
		this.argb = argb;
	}

	/** An opaque colour from channels in 0 to 255; larger values are cut to their low byte. */
	public static RgbaColor rgb(int red, int green, int blue) {
		return new RgbaColor(pack(255, red, green, blue));
	}

	/** A colour from hex digits RRGGBB, e.g. 0xff8800; it is opaque. */
	public static RgbaColor fromRgb(int rgb) {
		// The shift binds before the OR. 0xff8800 reverses to 0x0088ff00 and shifts to 0x000088ff:
		// red in the low byte, blue 0. Any top byte of the input is dropped.
		return new RgbaColor(0xff000000 | Integer.reverseBytes(rgb) >>> 8);
	}

	/** A colour from hex digits RRGGBBAA, e.g. 0xff880080 for orange at half alpha. */
	public static RgbaColor fromRgba(int rgba) {
		// Reversing turns RRGGBBAA into the packed alpha-blue-green-red order: 0xff880080 becomes
		// 0x800088ff.
		return new RgbaColor(Integer.reverseBytes(rgba));
	}

	/** Packs channels in 0 to 255 into the layout of {@link #argb}. */
	public static int pack(int alpha, int red, int green, int blue) {
		return (alpha & 0xff) << 24 | (blue & 0xff) << 16 | (green & 0xff) << 8 | red & 0xff;
	}

	public final int red() {
		return argb & 0xff;
	}

	public final int green() {
		return argb >>> 8 & 0xff;
	}

	public final int blue() {
		return argb >>> 16 & 0xff;
	}

	public final int alpha() {
		// The unsigned shift leaves only the top byte, so no mask is needed even when the sign bit
		// is set.
		return argb >>> 24;
	}

	public final float getRedFloat() {
		return red() / 255f;
	}

	public final float getGreenFloat() {
		return green() / 255f;
	}

	public final float getBlueFloat() {
		return blue() / 255f;
	}

	public final float getAlphaFloat() {
		return alpha() / 255f;
	}

	/** Replaces the alpha byte; values outside 0 to 255 are cut to their low byte. */
	public final void setAlpha(int alpha) {
		argb = argb & 0x00ffffff | (alpha & 0xff) << 24;
	}

	/** Replaces the colour channels and keeps alpha. */
	public final void setRgb(int red, int green, int blue) {
		argb = pack(alpha(), red, green, blue);
	}

	/** Takes over all channels of the other colour. */
	public final void set(RgbaColor other) {
		argb = other.argb;
	}

	public RgbaColor copy() {
		return new RgbaColor(argb);
	}

	/** The colour as libgdx packed float bits; bit 24 is cleared, as libgdx does, to stay off NaN. */
	public final float toFloatBits() {
		return Float.intBitsToFloat(argb & 0xfeffffff);
	}

	@Override
	public String toString() {
		// Reversed again so the text reads as RRGGBBAA, the form fromRgba takes.
		return String.format("#%08x", Integer.reverseBytes(argb));
	}
}
