package lorviDex.adapt;

import lorviDex.binding3.AbstractBinding;
import lorviDex.observe.Property;

/**
 * A property that passes reads, writes and change events through to another one unchanged, so a
 * value holder can stand where a parameter is expected.
 *
 * @param <T> value type
 */
public class PropertyAdapter<T> extends AbstractBinding<T, T> {

    public PropertyAdapter(Property<T> source) {
        super(source);
    }

    /**
     * Both directions pass the value as is, so null stays null.
     */
    @Override
    protected T toSource(T value) {
        return value;
    }

    @Override
    protected T fromSource(T value) {
        return value;
    }
}
