package lorviDex.params;

import lorviDex.observe.Property;

/**
 * The mode switch of a channel's mix: the integer mode the console holds for it (e.g. whether the
 * analyser listens to the channel).
 */
public class ModeSwitch {
	/** The mode. */
	public final Property<Integer> value;

	/**
	 * Keeps the given property itself, so a view and the console share one mode value.
	 */
	public ModeSwitch(Property<Integer> value) {
		this.value = value;
	}
}
