package lorviDex.params7;

import lorviDex.binding3.AbstractBinding;
import lorviDex.observe.Property;

/**
 * Binds to the first source only; the array must hold at least one element.
 */
public final class ToggleBinding extends AbstractBinding {
    public final Property<Integer>[] sources;

    public ToggleBinding(Property<Integer>[] sources) {
        super(sources[0]);
        this.sources = sources;
    }

    @Override
    public final Object toBoolean(Object value) {
        // Only exactly 1 maps to true, and a null value throws on unboxing.
        return (Integer) value == 1;
    }

    @Override
    public final Object fromBoolean(Object booleanValue) {
        // True maps to 1 and false to 0.
        return (Boolean) booleanValue != false ? Integer.valueOf(1) : 0;
    }
}
