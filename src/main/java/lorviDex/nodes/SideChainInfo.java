package lorviDex.nodes;

import lorviDex.processing.SideChainInfoImpl;

/**
 * The side-chain ids of a GLD console (console2.NodeFactory), as the sibling family's factory
 * (mixer9.MixerFactory) gives them: the generic side-chain info.
 */
public class SideChainInfo extends SideChainInfoImpl {
}
