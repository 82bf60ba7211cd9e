package lorviDex.records;

import lorviDex.host.ProcessorHost;

/**
 * The gain stage of a route (for most routes its digital attenuator): an element bound to that
 * processor, whose id, channel, name and path it reports. Routes without one have none.
 */
public interface InfoRecord extends ProcessorHost {
}
