package lorviDex.color;

import lorviDex.colors.RgbaColor;

/**
 * Reads colours written in a theme: "#rgb", "#rrggbb", "#rrggbbaa", "rgb(r, g, b)",
 * "rgba(r, g, b, a)" or plain "r,g,b" / "r,g,b,a" with channels in 0 to 255 (an alpha with a
 * decimal point, as in "rgba(0, 0, 0, 0.5)", is read as 0 to 1).
 */
public final class ColorParser {
	private ColorParser() {
	}

	/** The colour as libgdx packed float bits; a missing or unreadable colour gives 0, fully transparent. */
	public static float parseColor(String text) {
		RgbaColor color = parse(text);
		return color == null ? 0f : color.toFloatBits();
	}

	/** The colour, or null when the text is null or not a colour. */
	public static RgbaColor parse(String text) {
		if (text == null) {
			return null;
		}
		// Lower-cased so "#FFF" and "RGB(" read like "#fff" and "rgb("; trimmed so surrounding
		// spaces do not matter.
		String value = text.trim().toLowerCase();
		if (value.isEmpty()) {
			return null;
		}
		try {
			if (value.startsWith("#")) {
				return parseHex(value.substring(1));
			}
			if (value.startsWith("rgba(") || value.startsWith("rgb(")) {
				int open = value.indexOf('(');
				int close = value.lastIndexOf(')');
				// A missing ')' gives -1, which is below open, so the text is rejected.
				if (close < open) {
					return null;
				}
				return parseChannels(value.substring(open + 1, close));
			}
			// Any other text with a comma is read as a plain channel list.
			if (value.indexOf(',') >= 0) {
				return parseChannels(value);
			}
		} catch (NumberFormatException e) {
			// Any number that fails to parse, such as a hex digit outside 0-f, gives null instead
			// of an exception.
			return null;
		}
		return null;
	}

	private static RgbaColor parseHex(String digits) {
		switch (digits.length()) {
			case 3: {
				// Times 17 repeats the digit: "a" is 10, and 10 * 17 = 170 = 0xaa.
				int r = Integer.parseInt(digits.substring(0, 1), 16) * 17;
				int g = Integer.parseInt(digits.substring(1, 2), 16) * 17;
				int b = Integer.parseInt(digits.substring(2, 3), 16) * 17;
				return RgbaColor.rgb(r, g, b);
			}
			case 6:
				return RgbaColor.fromRgb(Integer.parseInt(digits, 16));
			case 8:
				// Parsed as long because eight hex digits can exceed Integer.MAX_VALUE, e.g.
				// "ff000000". The cast keeps the low 32 bits.
				return RgbaColor.fromRgba((int) Long.parseLong(digits, 16));
			default:
				return null;
		}
	}

	private static RgbaColor parseChannels(String list) {
		String[] parts = list.split(",");
		// Fewer than three channels is no colour. Parts after the fourth are ignored.
		if (parts.length < 3) {
			return null;
		}
		int r = Integer.parseInt(parts[0].trim());
		int g = Integer.parseInt(parts[1].trim());
		int b = Integer.parseInt(parts[2].trim());
		int a = 255;
		if (parts.length > 3) {
			String alpha = parts[3].trim();
			if (alpha.indexOf('.') >= 0) {
				// Clamped to 0..1 before scaling: "0.5" gives round(127.5) = 128.
				a = Math.round(Math.max(0f, Math.min(1f, Float.parseFloat(alpha))) * 255f);
			} else {
				a = Integer.parseInt(alpha);
			}
		}
		return new RgbaColor(RgbaColor.pack(a, r, g, b));
	}
}
