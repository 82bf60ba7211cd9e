package lorviDex.cqmessages;

import lorviDex.telemetry2.NameList;

/**
 * The names of the console's outputs, in the console's order.
 */
public final class OutputNames extends NameList {
}
