/*
 * Makes switch parameters that hold a plain Boolean. The channel arguments are ignored and null is
 * passed for all three parent settings.
 */
package lorviDex.settings3;

import lorviDex.choice.Choices;
import lorviDex.binding3.AbstractBinding;
import lorviDex.bindings.ParamFactory;
import lorviDex.observe.Property;

public final class LinkedBoolFactory extends ParamFactory {

    public LinkedBoolFactory() {
        super(null, null, null);
    }

    @Override
    public Property<Boolean> createSwitchParam(final Choices type, final int tx, final int ch) {
        // Every call returns a new binding that keeps only the given choice type; tx and ch have
        // no effect.
        return new LinkedBoolValue(this, type);
    }

    public static final class LinkedBoolValue extends AbstractBinding {

        private final Choices type;

        public LinkedBoolValue(final LinkedBoolFactory groups, final Choices type) {
            super(groups);
            this.type = type;
        }

        @Override
        public Choices getValueType() {
            return type;
        }

        @Override
        public Object toSource(final Object value) {
            // The value is cast, not converted, so a non-Boolean input throws ClassCastException.
            return (Boolean) value;
        }

        @Override
        public Object fromSource(final Object value) {
            // The argument is ignored, and the result is read from the binding's own source
            // property. A null or non-Boolean value there reads as FALSE.
            final Object linkedValue = source.getValue();

            if (linkedValue != null && linkedValue instanceof Boolean) {
                return (Boolean) linkedValue;
            } else {
                return Boolean.FALSE;
            }
        }
    }
}
