package lorviDex.format;

import java.util.concurrent.TimeUnit;

// does time, numeric, and memory-size formatting
public final class Formatter2 {

	/**
	 * Returns the 1-based row span of a page shifted by pageOffset; page 2 with 10 rows and offset
	 * 0 gives "11-20".
	 */
	public static String pageRange(final int currentPage, final int pageOffset, final int rowsPerPage) {
		final int firstRow = (currentPage - 1) * rowsPerPage + pageOffset + 1;
		final int lastRow = (currentPage) * rowsPerPage + pageOffset;
		return firstRow + "-" + lastRow;
	}

	/**
	 * Rounds half up at the given number of places, then pads with zeros or truncates the text to
	 * exactly that many digits; 0 places drops the decimal point.
	 */
	public static String formatDecimal(final float value, int places, final boolean showPlusSign) {
		final double scale = Math.pow(10, places);
		final double scaled = Math.round(value * scale);
		final double rounded = scaled / scale;

		// add plus sign with positive numbers?
		String string = String.valueOf(showPlusSign && rounded > 0 ? "+" + rounded : rounded);
		// Counts digits after the '.', which String.valueOf of a double always has for plain
		// values; 2.5 gives 1.
		int currentPlaces = string.length() - string.indexOf('.') - 1;

		// If not enough, add some zeros
		if (currentPlaces < places) {
			places -= currentPlaces;
			final StringBuilder builder = new StringBuilder(string);
			int n = 0;
			while (n++ < places) {
				builder.append('0');
			}
			string = builder.toString();
		}

		// If too many, cut off the decimal point and all places
		else if (currentPlaces > places) {
			// Also removes the '.', so this branch only yields the right text when places is 0.
			string = string.substring(0, string.length() - currentPlaces - 1);
		}

		return string;
	}

	/**
	 * Returns the given millisecond elapsed time as a user-friendly string. Returned string is in one of the following forms:
	 *
	 * 123 μs 1.23 ms 12.3 ms 123 ms 1.23 s
	 */
	public static String formatElapsed(final float elapsed) {
		// Sub-millisecond values are shown in microseconds; 0.5 gives "500 μs".
		if (elapsed < 1) {
			return formatDecimal(elapsed * 1000, 0, false) + " \u03bcs";
		}
		if (elapsed < 10) {
			return formatDecimal(elapsed, 2, false) + " ms";
		}
		if (elapsed < 100) {
			return formatDecimal(elapsed, 1, false) + " ms";
		}
		if (elapsed < 1000) {
			return formatDecimal(elapsed, 0, false) + " ms";
		}

		// From 1000 ms on, shown in seconds with two places; 1234 gives "1.23 s".
		return formatDecimal(elapsed / 1000, 2, false) + " s";
	}

	public static String padTwo(final int value) {
		return value < 10 ? "0" + value : String.valueOf(value);
	}

	public static String padThree(final int value) {
		// Pads to at least three digits; values of 1000 or more are shown unpadded.
		return value < 10 ? "00" + value : (value < 100 ? "0" + value : String.valueOf(value));
	}

	public static String formatHms(final long ms) {

		// Peels off hours, minutes and seconds in turn so each remainder stays below its unit.
		final int h = (int) TimeUnit.MILLISECONDS.toHours(ms);
		long rem = ms - TimeUnit.HOURS.toMillis(h);
		final int m = (int) TimeUnit.MILLISECONDS.toMinutes(rem);
		rem -= TimeUnit.MINUTES.toMillis(m);
		final int s = (int) TimeUnit.MILLISECONDS.toSeconds(rem);
		rem -= TimeUnit.SECONDS.toMillis(s);
		final int ds = (int) (rem / 10); // hundredths of a second

		// Hours are not wrapped at 24, and more than 99 hours print with extra digits.
		return padTwo(h) + "h " + padTwo(m) + "m " + padTwo(s) + "s " + padTwo(ds);
	}

	/**
	 * Returns the given frequency (Hz) as a user-friendly string. Returned string is in one of the following forms:
	 *
	 * 1.23 Hz 12.3 Hz 123 Hz 1.23 kHz 12.3 kHz
	 */
	public static String formatFrequency(final float freq) {
		// Checked from the largest band down so each value takes the first matching form; 12345
		// gives "12.3 kHz".
		if (freq >= 10000) {
			return formatDecimal(freq / 1e3f, 1, false) + " kHz";
		}
		if (freq >= 1000) {
			return formatDecimal(freq / 1e3f, 2, false) + " kHz";
		}
		if (freq >= 100) {
			return formatDecimal(freq, 0, false) + " Hz";
		}
		if (freq >= 10) {
			return formatDecimal(freq, 1, false) + " Hz";
		}

		return formatDecimal(freq, 2, false) + " Hz";
	}

	/**
	 * Returns the given count as a short string. Returned string is in one of the following forms:
	 *
	 * 1, 1.2, ... 1k, 1k2, 1k23, 12k3, ...
	 */
	public static String formatCount(float count) {
		// Below 1000, keeps one truncated decimal digit and drops ".0"; 12.34 gives "12.3".
		if (count < 1000) {
			final int whole = (int) (count * 10.0f) / 10;
			final int tenths = (int) (count * 10.0f) - whole * 10;
			return tenths != 0 ? (int) count + "." + tenths : String.valueOf((int) count);
		}
		// Splits into thousands, the remainder, its hundreds digit and its tens digit;
		// 1230 gives "1k23", 12300 gives "12k3".
		final int thousands = (int) count / 1000;
		final int remainder = (int) count - thousands * 1000;
		final int hundreds = remainder / 100;
		final int belowHundred = remainder - hundreds * 100;
		final int tens = belowHundred / 10;
		if (remainder == 0) {
			return thousands + "k";
		}
		return thousands >= 10 ? thousands + "k" + hundreds : (tens == 0 ? thousands + "k" + hundreds : thousands + "k" + hundreds + tens);
	}

	public static String formatFileSize(final long numbytes) {
		// Limits run from largest to smallest so the first one not exceeding numbytes picks the
		// unit; 1536 gives "1.50 KB".
		final long[] limits = new long[] { 1024L * 1024 * 1024 * 1024, 1024L * 1024 * 1024, 1024L * 1024, 1024L, 1L };
		final String[] names = new String[] { "TB", "GB", "MB", "KB", "B" };

		// handle Invalid size
		if (numbytes < 0) {
			throw new IllegalArgumentException("Invalid file size: " + numbytes);
		}
		if (numbytes == 0) {
			// Zero has no space before the unit, unlike all other results.
			return numbytes + "B";
		}
		for (int i = 0; i < limits.length; i++) {
			if (numbytes >= limits[i]) {
				final long divisor = limits[i];
				final int decimals = divisor == 1 ? 0 : 2;
				final float value = divisor > 1 ? numbytes / (float) divisor : numbytes;
				return formatDecimal(value, decimals, false) + " " + names[i];
			}
		}
		// Not reached for positive input, since the last limit is 1.
		return null;
	}
}
