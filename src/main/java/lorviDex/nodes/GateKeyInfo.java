package lorviDex.nodes;

import lorviDex.processing.GainInfoImpl;

/**
 * The key (side-chain) filter object of a GLD gate (console2.NodeFactory): a filter description
 * with the generic keys, as the sibling family's factory gives its gate side-chain objects.
 */
public class GateKeyInfo extends GainInfoImpl {
}
