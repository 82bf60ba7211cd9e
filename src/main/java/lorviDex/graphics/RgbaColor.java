package lorviDex.graphics;

import com.badlogic.gdx.graphics.Color;

/**
 * A libgdx colour with float channels, for text layout and drawing calls that take a libgdx
 * colour.
 */
public class RgbaColor extends Color {
	public RgbaColor() {
		super();
	}

	public RgbaColor(float r, float g, float b, float a) {
		super(r, g, b, a);
	}

	/** Sets the colour from an int holding red, green, blue and alpha from the high byte down. */
	public static void fromRgba8888(Color color, int rgba) {
		// Changes the given colour, not this one. 0xFF0000FF gives opaque red.
		Color.rgba8888ToColor(color, rgba);
	}
}
