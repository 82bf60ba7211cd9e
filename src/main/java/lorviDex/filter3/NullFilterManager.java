/*
 * A FilterManager that keeps no filters: getFilter always returns null and add or remove do
 * nothing. getEnabled still returns a flag, starting false and wrapped in a NullGuardBinding, so
 * callers can read it without a null check.
 */
package lorviDex.filter3;

import lorviDex.bindings.NullGuardBinding;
import lorviDex.channel5.Channel;
import lorviDex.data.DataAdapter;
import lorviDex.observe.Property;

public final class NullFilterManager implements FilterManager {

    Property<Boolean> enabled = new NullGuardBinding<Boolean>(DataAdapter.ofValue(false));

    public NullFilterManager(){
    }

    @Override
    public SourceFilter getFilter(Channel source) {
        return null;
    }

    @Override
    public Property<Boolean> getEnabled() {
        return enabled;
    }

    @Override
    public void addFilter(Channel source) {

    }

    @Override
    public void removeFilter(Channel source) {

    }
}
