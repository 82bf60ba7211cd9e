package lorviDex.processing;

import lorviDex.params2.ParamIdOffsets;

/**
 * The side-chain ids of the mixer factory's consoles. Nothing in the tree gives this console's
 * ids, so they take the one side-chain id table the tree has, the stage box's
 * ({@link ParamIdOffsets}).
 */
public class SideChainInfoImpl extends ParamIdOffsets {
}
