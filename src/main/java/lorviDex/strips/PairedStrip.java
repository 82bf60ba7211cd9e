package lorviDex.strips;

import lorviDex.mixer14.ChannelLayout;
import lorviDex.offsetmap.FxOffsetMap;

/**
 * The strip of a GLD FX return (console2.NodeFactory): FX returns come in pairs, and the strip is
 * the FX offset map of the pair's first channel, as the sibling family's factory
 * (mixer9.MixerFactory) addresses its returns.
 */
public class PairedStrip extends FxOffsetMap implements Strip {

	/** The channel of the return the strip is for. */
	public final int channel;

	public PairedStrip(ChannelLayout layout, int pair, int channel) {
		// Doubling the pair number gives the pair's first channel, e.g. pair 3 gives channel 6.
		super(layout, pair << 1);
		this.channel = channel;
	}
}
