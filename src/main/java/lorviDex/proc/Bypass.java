package lorviDex.proc;

import lorviDex.context.ChannelContext;
import lorviDex.core.Processor;
import lorviDex.observe.Property;

/**
 * Whether a channel's processing is bypassed because the channel follows its link partner: the
 * state comes from a source property (the link state, or a constant for channels that are never
 * linked).
 */
public final class Bypass extends Processor {
	/** The builder of the channel; the bypass takes nothing from it but its place in the build. */
	public Bypass(ChannelContext context) {
	}

	public final void setSource(Property<Boolean> source) {
		addNamedProperty("bypass", source).label = "Bypass";
	}
}
