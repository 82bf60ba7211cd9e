package lorviDex.rackaddress;

import lorviDex.processing.GainInfoImpl;

/**
 * The side-chain filter object ("SCF") of a rack console's compressor or gate: a filter
 * description with the generic keys, as the sibling families' factories give their side-chain
 * objects (mixer9.MixerFactory, console2.NodeFactory's IntermediateInfo).
 */
public final class ChannelAddress extends GainInfoImpl
{
}
