/*
 * Contract for looking up, adding and removing per-channel filters, plus a shared enabled flag.
 */
package lorviDex.filter3;

import lorviDex.channel5.Channel;
import lorviDex.observe.Property;

public interface FilterManager {
    SourceFilter getFilter(Channel source);

    void removeFilter(Channel source);

    void addFilter(Channel source);

    Property<Boolean> getEnabled();
}
