package lorviDex.strips;

import lorviDex.mixer14.ChannelLayout;
import lorviDex.offsetmap.PrimaryOffsetMap;

/**
 * The strip of a GLD DCA (console2.NodeFactory): the offset map of the DCA, as the sibling
 * family's factory addresses its DCA levels and mutes.
 */
public class DcaStrip extends PrimaryOffsetMap implements Strip {

	public DcaStrip(ChannelLayout layout, int dca) {
		// The DCA number is passed to the offset map unchanged.
		super(layout, dca);
	}
}
