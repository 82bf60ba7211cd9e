package lorviDex.watch;

import lorviDex.linking.MonitorPolicy;

/**
 * How a {@link ParamWatcher} treats the two channels it keeps alike; the same settings as a
 * {@link MonitorPolicy}, under the name the routing selectors use.
 */
public final class WatchOptions extends MonitorPolicy {
}
