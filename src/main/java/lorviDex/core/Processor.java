package lorviDex.core;

import lorviDex.datamodel.TypedKey;
import lorviDex.dsp.DspBlock;
import lorviDex.observe.Property;

/**
 * A processor of a channel of the channel-context consoles (bus config, EQ model switch, ...) as
 * a node of the channel's data model. Its builder names it through {@link #descriptor()} and adds
 * its parameters with {@link #putParam(TypedKey, Property)}.
 */
public abstract class Processor extends DspBlock {

	protected Processor() {
	}

	/** Shows a parameter of the processor under the key. */
	public final <T> void putParam(TypedKey<T> key, Property<T> param) {
		addTypedProperty(key, param);
	}
}
