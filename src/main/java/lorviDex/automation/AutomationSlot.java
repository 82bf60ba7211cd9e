package lorviDex.automation;

import lorviDex.observe.DataListener;
import lorviDex.observe.Property;

/**
 * Follows the float property a control is bound to and keeps the value it last had, so the value
 * can be automated; releasing the binding stops following the property.
 */
public final class AutomationSlot {

    /** The binding to the property followed; one that follows nothing until the first bind. */
    public Binding binding = new Binding(null);

    /** Follows the given property instead of the one followed before. */
    public void bind(Property<Float> source) {
        // The old binding is released first, so the old property stops writing into a binding that
        // is no longer used.
        binding.release();
        binding = new Binding(source);
    }

    /** The binding of the slot to one property. */
    public static final class Binding implements DataListener<Float> {
        private Property<Float> source;
        /** The value the property last had while it was followed. */
        public Float value;

        Binding(Property<Float> source) {
            this.source = source;
            // A null source leaves value null and registers no listener. A real source fills value
            // at once, before its first change.
            if (source != null) {
                value = source.getValue();
                source.addListener(this);
            }
        }

        @Override
        public void dataChanged(Float newValue, Object origin) {
            // The origin of the change is ignored; every change overwrites value.
            value = newValue;
        }

        /** Stops following the property. */
        public void release() {
            // A second release does nothing. After release, value keeps the last value seen.
            if (source != null) {
                source.removeListener(this);
                source = null;
            }
        }
    }
}
