package lorviDex.control;

import lorviDex.observe.Property;

/**
 * Writes values into a console's parameters on behalf of someone else, e.g. the values a preset
 * restores; a run of writes starts with {@link #reset()}.
 */
public interface ValueController {

	/** Writes the value into the property, with this controller as origin. */
	<T> void setValue(Property<T> property, T value);

	/** Drops the writes asked for so far that have not been carried out yet. */
	void reset();
}
