package lorviDex.strips;

import lorviDex.mixer14.ChannelLayout;
import lorviDex.offsetmap.OffsetMap;

/**
 * The strip of a GLD input channel (console2.NodeFactory): the offset map of the channel, as the
 * sibling family's factory (mixer9.MixerFactory) addresses its inputs.
 */
public class InputStrip extends OffsetMap implements Strip {

	public InputStrip(ChannelLayout layout, int channel) {
		// The channel number is passed to the offset map unchanged.
		super(layout, channel);
	}
}
