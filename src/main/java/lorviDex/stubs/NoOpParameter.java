/*
 * Supplies a Property whose every operation is inert: setters and listener methods do nothing,
 * getters return null, and the array getters return empty arrays. Every method except setValue is
 * final, so a subclass can change only setValue.
 */
package lorviDex.stubs;

import lorviDex.binding.Binding;
import lorviDex.items.ListItem;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.choice.Choices;

public abstract class NoOpParameter implements Property<Object> {
    @Override
    public final Binding getSource() {
        return null;
    }

    @Override
    public final void setSource(Binding message) {
    }

    @Override
    public void setValue(Object value, Object source) {
    }

    @Override
    public final void writeValue(Object value, Object source) {
    }

    @Override
    public final void setValueFrom(Object value, Object source, Property<Object> sender) {
    }

    @Override
    public final Object getValue() {
        return null;
    }

    @Override
    public final Choices getValueType() {
        return null;
    }

    @Override
    public final ListItem[] getChannels() {
        // Returns a new zero-length array on each call rather than null, so callers can iterate
        // over it without a null check.
        return new ListItem[0];
    }

    @Override
    public final void addListener(DataListener<Object> listener) {
    }

    @Override
    public final void removeListener(DataListener<Object> listener) {
    }

    @Override
    public final void clearListeners() {
    }

    @Override
    public final void notifyListeners(Object value) {
    }

    @Override
    public final byte[] getBytes() {
        // Like getChannels, this returns an empty array, never null.
        return new byte[0];
    }
}
