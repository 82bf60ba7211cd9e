package lorviDex.dynmodel;

/**
 * How the bands of a multiband section share the frequency range: evenly, each band at the middle
 * of its share.
 */
public final class BandLayout {

	private BandLayout() {
	}

	/** The normalized frequency position (0 to 1) of the band with the index among count bands. */
	public static float position(int index, int count) {
		// Three bands give 1/6, 1/2 and 5/6; a count of zero or below yields 0.
		return count <= 0 ? 0f : (index + 0.5f) / count;
	}
}
