/*
 * Binds a Boolean to the first of the given integer properties: exactly 1 reads as true, any other
 * value such as 0 or 2 reads as false, and true writes back 1, false 0.
 */
package lorviDex.params7;

import lorviDex.binding3.AbstractBinding;
import lorviDex.observe.Property;

public final class ToggleBinding extends AbstractBinding<Boolean, Integer> {
    public final Property<Integer>[] sources;

    public ToggleBinding(Property<Integer>[] sources) {
        super(sources[0]);
        this.sources = sources;
    }

    @Override
    protected final Boolean fromSource(Integer value) {
        return value == 1;
    }

    @Override
    protected final Integer toSource(Boolean booleanValue) {
        return booleanValue != false ? Integer.valueOf(1) : 0;
    }
}
