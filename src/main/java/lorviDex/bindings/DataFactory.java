package lorviDex.bindings;

import lorviDex.binding3.AbstractBinding;
import lorviDex.observe.Property;
import lorviDex.util.Functions;

/**
 * A switch made from an integer parameter: on while the parameter holds the given value (or
 * matches the given test). Turning it on writes that value; turning it off writes the off value
 * where one is given, and otherwise leaves the parameter as it is.
 */
public final class DataFactory extends AbstractBinding<Boolean, Integer> {
    private final Functions.Function2<Boolean, Integer> test;
    private final Integer onValue;
    private final Integer offValue;

    public DataFactory(Property<Integer> source, int onValue) {
        this(source, v -> v != null && v == onValue, onValue, null);
    }

    public DataFactory(Property<Integer> source, int onValue, int offValue) {
        this(source, v -> v != null && v == onValue, onValue, offValue);
    }

    /** A switch that only shows whether the parameter passes the test; writing it does nothing. */
    public DataFactory(Property<Integer> source, Functions.Function2<Boolean, Integer> test) {
        this(source, test, null, null);
    }

    private DataFactory(Property<Integer> source, Functions.Function2<Boolean, Integer> test, Integer onValue,
            Integer offValue) {
        super(source);
        this.test = test;
        this.onValue = onValue;
        this.offValue = offValue;
    }

    @Override
    protected Boolean fromSource(Integer value) {
        return test.get(value);
    }

    @Override
    protected Integer toSource(Boolean on) {
        return on != null && on ? onValue : offValue;
    }

    @Override
    public void setValue(Boolean value, Object origin) {
        Integer target = toSource(value);
        if (target != null) {
            source.setValue(target, origin);
        }
    }

    @Override
    public void writeValue(Boolean value, Object origin) {
        Integer target = toSource(value);
        if (target != null) {
            source.writeValue(target, origin);
        }
    }
}
