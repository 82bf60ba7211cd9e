package lorviDex.nodes;

import lorviDex.compressor.ui.SidechainIdMap;

/**
 * The highpass filter object of a GLD input channel (console2.NodeFactory): its three parameter
 * ids are the ones the sibling family's factory (mixer9.MixerFactory) gives its highpass objects.
 */
public class HighpassInfo extends SidechainIdMap {
}
