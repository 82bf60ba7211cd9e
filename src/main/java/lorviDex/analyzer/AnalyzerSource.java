package lorviDex.analyzer;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;

/**
 * An analyser whose measured source is picked from the console's channels and written to a
 * console value, the target. The subclass knows the console's source codes: it turns the absolute
 * index of a chosen channel into the code it writes to the target, and lists the channels to pick
 * from.
 */
public abstract class AnalyzerSource extends Analyzer {
	/** The band levels the console reports, one value per band; null until the subclass sets them. */
	protected Property<float[]> bandLevels;

	/** The console value that holds the code of the measured source; null until bound. */
	protected Property<Integer> target;

	/** Binds the console value the source code is written to; a later bind replaces it. */
	protected final void bindTarget(final Property<Integer> target) {
		this.target = target;
	}

	/**
	 * Makes the channel at the absolute index (over all buses of the console) the measured
	 * source, by writing its code to the target.
	 */
	public abstract void onValueChanged(int index, ConsoleBase<?> console);
}
