/*
 * Packs colors into floats whose bits hold ABGR bytes with red lowest and bit 24 cleared, so the
 * float is never NaN or infinite; it also parses comma-separated channel text and deep-copies
 * color arrays.
 */
package lorviDex.util2;

import lorviDex.colors.RgbaColor;

public final class ColorUtils {

	public static float packColor(RgbaColor color) {
		if (color == null) {
			return 0;
		}
		return Float.intBitsToFloat(color.argb & 0xFEFFFFFF);
	}

	public static float rgbToFloat(int red, int green, int blue) {
		return Float.intBitsToFloat((255 << 24 | (blue << 16) | (green << 8) | red) & 0xFEFFFFFF);
	}
	
	public static float rgbaToFloat(int red, int green, int blue, int alpha) {
		return Float.intBitsToFloat((alpha << 24 | (blue << 16) | (green << 8) | red) & 0xFEFFFFFF);
	}

	/**
	 * Fewer than three channels give opaque black, and alpha defaults to 255, e.g. "255,0,0" is
	 * opaque red; Integer.parseInt throws on spaces around a value.
	 */
	public static float parseColor(String text) {
		String[] channels = text.split(",");
		if (channels.length < 3) {
			return rgbaToFloat(0, 0, 0, 255);
		}
		int red = Integer.parseInt(channels[0]);
		int green = Integer.parseInt(channels[1]);
		int blue = Integer.parseInt(channels[2]);
		int alpha = 255;
		if (channels.length > 3) {
			alpha = Integer.parseInt(channels[3]);
		}
		return rgbaToFloat(red, green, blue, alpha);
	}


	public static RgbaColor[] copyColors(RgbaColor[] colors) {
		RgbaColor[] arr = new RgbaColor[colors.length];
		for (int i = 0; i < colors.length; i++) {
			arr[i] = colors[i].copy();
		}
		return arr;
	}
}
