package lorviDex.rta;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;

/**
 * An analyser whose measured source is set on the console through an address property. The
 * console's own address scheme is known only to the subclass, which turns the absolute index of a
 * channel into the address it writes to the target.
 */
public abstract class RtaSource extends RtaState {
	/** The console property holding the address of the measured source; null until attached. */
	protected Property<Integer> target;

	protected RtaSource() {
		super();
	}

	/**
	 * Binds the console property that holds the source address; a later attach replaces the
	 * earlier one.
	 */
	protected final void attach(Property<Integer> target) {
		this.target = target;
	}

	/**
	 * Makes the channel at the absolute index (over all buses of the console) the measured source,
	 * by writing its address to the target.
	 */
	public abstract void onIndexChanged(int index, ConsoleBase<?> console);
}
