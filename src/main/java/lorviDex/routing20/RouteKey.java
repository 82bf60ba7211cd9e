/*
 * Acts as a property whose name is a key built from a prefix and two index properties. When either
 * index changes with a non-null origin, it rebuilds the key as prefix/column/row and hands itself
 * to the dispatcher's find. An incoming message sets the column from the low byte of the signal
 * index and passes the message on to the row property. The value read is the row property's value.
 * The listener, write and set methods do nothing, so the key can change only through the two index
 * properties.
 */
package lorviDex.routing20;

import lorviDex.binding.Binding;
import lorviDex.choice.Choices;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.items.ListItem;
import lorviDex.message3.Message;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.signal.SignalMessage;

public final class RouteKey implements Property, DataListener {

    private final Dispatcher sink;
    /**
     * Holds the constructor's key until the first non-null-origin index change replaces it.
     */
    private String key;
    private final String prefix;
    private final Property<Integer> colIndex;
    private final Property<Integer> rowIndex;

    public RouteKey(final Dispatcher sink, final String key, final String prefix, final Property<Integer> colIndex, final Property<Integer> rowIndex) {
        this.sink = sink;
        this.key = key;
        this.prefix = prefix;
        this.colIndex = colIndex;
        this.rowIndex = rowIndex;
        colIndex.addListener(this);
        rowIndex.addListener(this);
    }

    @Override
    public final Binding getSource() {
        return null;
    }

    @Override
    public final void setSource(final Binding binding) {
    }

    @Override
    public final void setMessage(final Message msg) {
        // args[0] must be a SignalMessage; any other type throws ClassCastException. Index 0x0105
        // gives column 5. The null origin keeps dataChanged from rebuilding the key for this step.
        final SignalMessage signal = (SignalMessage) msg.args[0];
        colIndex.setValue(signal.index & 0xff, null);
        rowIndex.setMessage(msg);
    }

    @Override
    public final String getName() {
        return key;
    }

    @Override
    public final Choices getValueType() {
        return null;
    }

    @Override
    public final ListItem[] getChannels() {
        return null;
    }

    @Override
    public final void addListener(final DataListener dataListener) {
    }

    @Override
    public final void removeListener(final DataListener dataListener) {
    }

    @Override
    public final void clearListeners() {
    }

    @Override
    public final void notifyListeners(final Object origin) {
    }

    @Override
    public final byte[] getBytes() {
        return new byte[0];
    }

    @Override
    public final Object getValue() {
        // Reads the current value of the row property.
        return rowIndex.getValue();
    }

    @Override
    public final void setValueFrom(final Object value, final Object origin, final Property property) {
    }

    @Override
    public final void writeValue(final Object value, final Object origin) {
    }

    @Override
    public final void setValue(final Object value, final Object origin) {
    }

    @Override
    public final void dataChanged(final Object newValue, final Object origin) {
        // Changes with a null origin, such as those from setMessage, leave the key alone. With
        // prefix "route", column 2 and row 7, the key becomes "route/2/7".
        if (origin != null) {
            key = prefix + "/" + colIndex.getValue() + "/" + rowIndex.getValue();
            sink.find(this);
        }
    }
}
