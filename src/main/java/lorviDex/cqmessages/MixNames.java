package lorviDex.cqmessages;

import lorviDex.telemetry2.NameList;

/**
 * The names of the console's mixes, in the console's order.
 */
public final class MixNames extends NameList {
}
