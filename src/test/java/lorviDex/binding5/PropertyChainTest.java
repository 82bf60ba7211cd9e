package lorviDex.binding5;

import lorviDex.binding.Binding;
import lorviDex.choice.Choices;
import lorviDex.items.ListItem;
import lorviDex.message3.Message;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** Linked properties follow the primary and each other, without feedback loops. */
class PropertyChainTest {

    /** Plain property that notifies on every set, with an optional identity mapping. */
    static final class Prop<T> implements Property<T> {
        T value;
        final Choices type;
        final List<DataListener<T>> listeners = new ArrayList<>();
        /**
         * A mapped property has a non-null value type, which ConverterChain works with; a plain
         * one returns null.
         */
        Prop(T value, boolean mapped) { this.value = value; this.type = mapped ? new Choices(0.01f) { } : null; }
        public Binding getSource() { return null; }
        public void setSource(Binding source) { }
        public String getName() { return "p"; }
        public void setValue(T v, Object origin) { setValueFrom(v, origin, this); }
        public void writeValue(T v, Object origin) { setValueFrom(v, origin, null); }
        public void setValueFrom(T v, Object origin, Property<T> p) {
            value = v;
            notifyListeners(origin);
        }
        public T getValue() { return value; }
        public Choices getValueType() { return type; }
        public ListItem[] getChannels() { return null; }
        public void addListener(DataListener<T> l) { listeners.add(l); }
        public void removeListener(DataListener<T> l) { listeners.remove(l); }
        public void clearListeners() { listeners.clear(); }
        /**
         * Iterates over a copy, so a listener can add or remove listeners during notification.
         */
        public void notifyListeners(Object origin) { for (DataListener<T> l : new ArrayList<>(listeners)) l.dataChanged(value, origin); }
        public byte[] getBytes() { return null; }
        public void setMessage(Message message) { }
    }

    @Test
    void secondariesFollowAndFeedChangesBack() {
        Prop<Integer> primary = new Prop<>(1, false), second = new Prop<>(2, false), third = new Prop<>(3, false);
        PropertyChain<Integer> chain = new PropertyChain<>(primary, second);
        // Activation copies the primary's value, 1, onto the secondary.
        chain.activate(true, true);
        assertEquals(1, second.value);
        assertTrue(chain.addSource(third));
        // Adding a source that is already in the chain returns false.
        assertFalse(chain.addSource(third));
        assertEquals(1, third.value);
        second.setValue(7, "ui");
        assertEquals(7, primary.value);
        assertEquals(7, third.value);
        // The change goes from the secondary to the primary and on to the others, yet the primary
        // still has one listener.
        assertEquals(1, primary.listeners.size());

        // Removing the primary this way leaves it driving the chain, as the write of 9 shows.
        chain.removeSource(primary);
        chain.removeSource(third);
        // Removing a secondary also drops the chain's listener from it.
        assertTrue(third.listeners.isEmpty());
        primary.setValue(9, "ui");
        assertEquals(9, second.value);
        assertEquals(7, third.value);

        // With the default suppressed, primary changes no longer reach the secondaries.
        chain.setDefaultSuppressed(true);
        primary.setValue(4, "ui");
        assertEquals(9, second.value);

        chain.deactivate();
        // Deactivation detaches from the primary and from every secondary.
        assertTrue(primary.listeners.isEmpty() && second.listeners.isEmpty());
    }

    @Test
    void unsourcedSecondaryChangeIsResetToPrimary() {
        Prop<Integer> primary = new Prop<>(5, false), second = new Prop<>(5, false);
        PropertyChain<Integer> chain = new PropertyChain<>(primary, second);
        chain.nullPropagates = true;
        chain.activate(false, true);
        // With nullPropagates set, a secondary change with no origin is reset to the primary's
        // value, and the primary is not changed.
        second.setValue(8, null);
        assertEquals(5, second.value);
        assertEquals(5, primary.value);
    }

    @Test
    void converterChainKeepsOffsetsAndClamps() {
        Prop<Object> primary = new Prop<>(0.6f, true), second = new Prop<>(0.4f, true);
        // The offset of -0.2 between 0.6 and 0.4 is kept: primary 0.7 gives 0.5. Secondary 0.9
        // would give 1.1, which is clamped to 1.
        PropertyChain.ConverterChain chain = new PropertyChain.ConverterChain(primary, new ArrayList<>(Arrays.asList(second)));
        chain.activate(true, true);
        assertEquals(0.4f, (Float) second.value, 1e-5);
        primary.setValue(0.7f, "ui");
        assertEquals(0.5f, (Float) second.value, 1e-5);
        second.setValue(0.9f, "ui");
        assertEquals(1f, (Float) primary.value, 1e-5);
    }
}
