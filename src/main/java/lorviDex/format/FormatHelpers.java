package lorviDex.format;

/**
 * Small text helpers for labels built from numbers.
 */
public final class FormatHelpers {

	private FormatHelpers() {
	}

	/**
	 * The label of a numbered cell or port: the plain number as shown to the user, e.g. 7 gives
	 * "7" (callers pass the 1-based number).
	 */
	public static String formatIndex(final int number) {
		// No offset is added; turning a 0-based index into a number is the caller's job.
		return Integer.toString(number);
	}
}
