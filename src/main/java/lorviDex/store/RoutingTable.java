package lorviDex.store;

import lorviDex.channels2.Device;

/**
 * The console object that holds the input routing (the channel mapper), whose patch tables the
 * input routing binds to.
 */
public final class RoutingTable extends Device {
}
