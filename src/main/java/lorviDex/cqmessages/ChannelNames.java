package lorviDex.cqmessages;

import lorviDex.telemetry2.NameList;

/**
 * The names of the console's channels, in the console's order.
 */
public final class ChannelNames extends NameList {
}
