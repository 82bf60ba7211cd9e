/*
 * Converts an integer property's sentinel value to -1 on reads and converts -1 back to the
 * sentinel on writes. All other values pass through unchanged.
 */
package lorviDex.routing20;

import lorviDex.binding3.AbstractBinding;
import lorviDex.observe.Property;

/**
 * Maps the source's sentinel value to -1 and back.
 */
public final class SentinelAdapter extends AbstractBinding {

    private final int sentinelValue;

    public SentinelAdapter(Property<Integer> source, int sentinelValue) {
        super(source);
        this.sentinelValue = sentinelValue;
    }

    @Override
    public final Object fromSource(Object value) {
        Integer intValue = (Integer)value;
        // With sentinel 255, a value of 255 reads as -1 and 3 stays 3. Unboxing a null value
        // throws NullPointerException.
        return (intValue == sentinelValue) ? -1 : intValue;
    }

    @Override
    public final Object toSource(Object value) {
        Integer intValue = (Integer)value;
        // With sentinel 255, -1 is written as 255.
        return (intValue == (-1)) ? sentinelValue : intValue;
    }
}
