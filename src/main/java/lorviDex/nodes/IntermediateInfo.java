package lorviDex.nodes;

import lorviDex.processing.GainInfoImpl;

/**
 * The side-chain filter object ("SCF") of a GLD compressor (console2.NodeFactory): a filter
 * description with the generic keys, as the sibling family's factory gives its side-chain objects.
 */
public class IntermediateInfo extends GainInfoImpl {
}
