package lorviDex.progress;

/**
 * Receives progress updates in percent.
 */
public interface ProgressListener {
	/**
	 * Called only when the whole-number percentage changes, never twice in a row with the same
	 * value.
	 */
	void onProgress (int percent);
}
