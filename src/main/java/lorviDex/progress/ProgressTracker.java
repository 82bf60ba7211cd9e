/*
 * Counts finished steps and reports the whole percent done to the listener only when that percent
 * changes.
 */
package lorviDex.progress;

/**
 * Forwards percentages to a listener when they change.
 */
public final class ProgressTracker {

	private final ProgressListener listener;

	public int total;
	private int count, percent = 0;


	public ProgressTracker (ProgressListener listener) {
		this.listener = listener;
	}


	public final void advance () {
		count++;
		// total must be set positive first. With total 3, the calls report 33, 66 and 100.
		int np = count * 100 / total;
		if (np != percent) {
			percent = np;
			listener.onProgress(np);
		}
	}


}
