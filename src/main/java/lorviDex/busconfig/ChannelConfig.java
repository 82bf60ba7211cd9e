package lorviDex.busconfig;

import lorviDex.channel6.InputRouting;
import lorviDex.observe.Property;

/**
 * The input routing of a channel that has a bus configuration: it also holds the switch telling
 * whether the bus is stereo, which the bus config panel shows read-only. Null until the channel's
 * builder sets it.
 */
public class ChannelConfig extends InputRouting {
    /** Whether the bus is stereo. */
    public Property<Boolean> stereo;
}
