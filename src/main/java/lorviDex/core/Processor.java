package lorviDex.core;

import lorviDex.datamodel.TypedKey;
import lorviDex.dsp.DspBlock;
import lorviDex.observe.Property;

/**
 * A processor of a channel of the channel-context consoles (bus config, EQ model switch, ...) as
 * a node of the channel's data model. Its builder names it through {@link #getProperty()} and adds
 * its parameters with {@link #addTypedProperty(TypedKey, Property)}.
 */
public abstract class Processor extends DspBlock {

	/**
	 * It takes no arguments; the builder names it and adds its parameters after construction.
	 */
	protected Processor() {
	}
}
