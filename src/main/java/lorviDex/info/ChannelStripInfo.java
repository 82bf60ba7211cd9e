package lorviDex.info;

import lorviDex.processing.GainInfoImpl;

/**
 * The side info of a channel strip that a stage box registers for an input gate (see the mixer
 * factory's createSideInfo): the gate's sidechain filter, addressed by the keys the factory's
 * consoles use ({@link GainInfoImpl}), carried by the strip's own id set (its base, level and gain
 * ids, see {@link lorviDex.params.SimpleSender}).
 */
public abstract class ChannelStripInfo extends GainInfoImpl {
}
