package lorviDex.colors;

/**
 * A colour as hue, saturation and value, each in 0 to 1 (a hue of 1 is a full turn, the same as
 * 0). Colour pickers change the fields in place and set the value back to notify.
 */
public class HsvValue {
	public float hue;
	public float saturation;
	public float value;

	public HsvValue() {
	}

	public HsvValue(float hue, float saturation, float value) {
		this.hue = hue;
		this.saturation = saturation;
		this.value = value;
	}

	/** The hue, saturation and value of the colour; alpha is not part of the result. */
	public static HsvValue from(RgbaColor color) {
		HsvValue result = new HsvValue();
		result.setFrom(color);
		return result;
	}

	/**
	 * Takes the colour's hue, saturation and value. A grey has no hue and a black no saturation,
	 * so those keep their former values; a picker then does not jump when it passes through them.
	 */
	public final void setFrom(RgbaColor color) {
		float r = color.getRedFloat();
		float g = color.getGreenFloat();
		float b = color.getBlueFloat();
		float max = Math.max(r, Math.max(g, b));
		float min = Math.min(r, Math.min(g, b));
		float delta = max - min;

		value = max;
		if (max > 0f) {
			saturation = delta / max;
		}
		if (delta > 0f) {
			float h;
			if (max == r) {
				h = (g - b) / delta;
				if (h < 0f) {
					// Below zero when blue beats green; magenta (r=b=1, g=0) gives -1 + 6 = 5, a
					// hue of 5/6.
					h += 6f;
				}
			} else if (max == g) {
				h = (b - r) / delta + 2f;
			} else {
				h = (r - g) / delta + 4f;
			}
			// The sectors run from 0 to 6, so yellow (r=g=1, b=0) gives 1 / 6.
			hue = h / 6f;
		}
	}

	/** Writes this hue, saturation and value into the colour's channels and keeps its alpha. */
	public final void applyTo(RgbaColor color) {
		// Wraps the hue into 0 to 1, so 1.25 gives 0.25 and -0.25 gives 0.75.
		float h = hue - (float) Math.floor(hue);
		float s = clamp(saturation);
		float v = clamp(value);

		float sector = h * 6f;
		// The % 6 sends sector 6 back to sector 0. Float rounding can give sector 6 for a hue just
		// below 0.
		int i = (int) sector % 6;
		float f = sector - (int) sector;
		float p = v * (1f - s);
		float q = v * (1f - s * f);
		float t = v * (1f - s * (1f - f));

		float r, g, b;
		switch (i) {
			case 0:  r = v; g = t; b = p; break;
			case 1:  r = q; g = v; b = p; break;
			case 2:  r = p; g = v; b = t; break;
			case 3:  r = p; g = q; b = v; break;
			case 4:  r = t; g = p; b = v; break;
			default: r = v; g = p; b = q; break;
		}
		// Rounds each channel back to 0 to 255; setRgb leaves alpha as it was.
		color.setRgb(Math.round(r * 255f), Math.round(g * 255f), Math.round(b * 255f));
	}

	public HsvValue copy() {
		return new HsvValue(hue, saturation, value);
	}

	private static float clamp(float x) {
		return x < 0f ? 0f : (x > 1f ? 1f : x);
	}

	@Override
	public String toString() {
		return "hsv(" + hue + ", " + saturation + ", " + value + ")";
	}
}
