package lorviDex.arrays;

/**
 * Finds positions in tables of stored values.
 */
public final class IndexLookup {

	private IndexLookup() {
	}

	/**
	 * The position of the entry closest to the value; of two equally close entries the first
	 * wins. An empty table gives -1.
	 */
	public static int nearestIndex(int[] values, int value) {
		int best = -1;
		long bestDistance = Long.MAX_VALUE;
		for (int i = 0; i < values.length; i++) {
			long distance = Math.abs((long) values[i] - value);
			if (distance < bestDistance) {
				bestDistance = distance;
				best = i;
			}
		}
		return best;
	}
}
