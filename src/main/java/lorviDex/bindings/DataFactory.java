package lorviDex.bindings;

import lorviDex.binding3.AbstractBinding;
import lorviDex.observe.Property;
import lorviDex.util.Functions;

/**
 * A switch made from an integer parameter: on while the parameter holds the given value (or
 * matches the given test). Turning it on writes that value; turning it off writes the off value
 * where one is given, and otherwise leaves the parameter as it is. The parameter may be typed more
 * loosely (T, e.g. a selection of Object) as long as it holds integers.
 */
public final class DataFactory<T> extends AbstractBinding<Boolean, T> {
    private final Functions.Function2<Boolean, T> test;
    private final Integer onValue;
    private final Integer offValue;
    /** A read-only switch shows the parameter but writes nothing to it. */
    public boolean readOnly;

    /** A switch for a 0/1 parameter: on at 1, and writing it gives 1 or 0. */
    public DataFactory(Property<T> source) {
        // On at 1; off writes 0.
        this(source, 1, 0);
    }

    public DataFactory(Property<T> source, int onValue) {
        // No off value, so turning the switch off writes nothing and the parameter keeps its
        // value.
        this(source, v -> Integer.valueOf(onValue).equals(v), onValue, null);
    }

    public DataFactory(Property<T> source, int onValue, int offValue) {
        // Both directions write, e.g. on 3 and off 0 give 3 or 0.
        this(source, v -> Integer.valueOf(onValue).equals(v), onValue, offValue);
    }

    /** A switch that only shows whether the parameter passes the test; writing it does nothing. */
    public DataFactory(Property<T> source, Functions.Function2<Boolean, T> test) {
        // No on or off value, so toSource always yields null and every write is dropped.
        this(source, test, null, null);
    }

    private DataFactory(Property<T> source, Functions.Function2<Boolean, T> test, Integer onValue,
            Integer offValue) {
        super(source);
        this.test = test;
        this.onValue = onValue;
        this.offValue = offValue;
    }

    @Override
    protected Boolean fromSource(T value) {
        // The test alone decides the state, whatever the on value is.
        return test.get(value);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected T toSource(Boolean on) {
        // A null value counts as off. The result is an Integer cast to T, so T must hold integers.
        return (T) (on != null && on ? onValue : offValue);
    }

    @Override
    public void setValue(Boolean value, Object origin) {
        T target = toSource(value);
        // A null target means nothing is written in this direction.
        if (target != null && !readOnly) {
            source.setValue(target, origin);
        }
    }

    @Override
    public void writeValue(Boolean value, Object origin) {
        T target = toSource(value);
        // Same rule as setValue: nothing is written when there is no value or the switch is
        // read-only.
        if (target != null && !readOnly) {
            source.writeValue(target, origin);
        }
    }
}
