package lorviDex.bindings;

import lorviDex.binding3.AbstractBinding;
import lorviDex.observe.Property;

/**
 * Shows an integer parameter (a choice index or stepped value) as a float one, so it can sit in
 * a float control slot such as ratio or knee. Written values are rounded to the nearest integer.
 */
public final class FilterSection extends AbstractBinding<Float, Integer> {

    public FilterSection(Property<Integer> source) {
        super(source);
    }

    @Override
    protected Integer toSource(Float value) {
        // Math.round rounds halves up: 2.5 gives 3, -2.5 gives -2.
        return value == null ? null : Math.round(value);
    }

    @Override
    protected Float fromSource(Integer value) {
        // A source without a value stays without one, rather than becoming 0.
        return value == null ? null : value.floatValue();
    }
}
