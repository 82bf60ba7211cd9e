package lorviDex.cssprops;

import lorviDex.colors.RgbaColor;

/**
 * A colour value of a stylesheet property, set from a colour scheme rather than read from theme
 * text. Its text is the "r,g,b,a" form (channels 0 to 255) that the stylesheet colour readers
 * accept.
 */
public final class ColorProperty {

	private final RgbaColor color;

	public ColorProperty(RgbaColor color) {
		// The colour must not be null, because equals, hashCode and toString all read it.
		this.color = color;
	}

	public final RgbaColor getColor() {
		return color;
	}

	@Override
	public final boolean equals(Object o) {
		// Equality and hash use argb alone, so equal colours held in different RgbaColor objects
		// match.
		return o instanceof ColorProperty && ((ColorProperty) o).color.argb == color.argb;
	}

	@Override
	public final int hashCode() {
		return color.argb;
	}

	@Override
	public final String toString() {
		return color.red() + "," + color.green() + "," + color.blue() + "," + color.alpha();
	}
}
