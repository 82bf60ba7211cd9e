package lorviDex.mapping;

import lorviDex.host.ProcessorHost;

/**
 * The channel mapper object of a console under the name console2.NodeFactory gives it by; every
 * {@link ChannelMapper} is one.
 */
public interface Mapper extends ProcessorHost {
}
