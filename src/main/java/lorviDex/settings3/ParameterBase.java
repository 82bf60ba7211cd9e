/*
 * Adapts one keyed console parameter to the Property interface, so it can sit wherever a property
 * is expected. Almost every Property method is an empty or final no-op: it keeps no value, type,
 * listeners or bytes. The two real paths are setMessage, which passes the incoming ConsoleValue to
 * a subclass's applyValue, and sendParameterUpdate, which publishes a new value under the same
 * key. Subclasses keep whatever state they need themselves.
 */
package lorviDex.settings3;

import lorviDex.items.ListItem;
import lorviDex.binding.Binding;
import lorviDex.message3.Message;
import lorviDex.choice.Choices;
import lorviDex.console3.ParameterPublisher;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;

import serialisation.ConsoleValueOuterClass.ConsoleValue;
import serialisation.ParameterOuterClass;

public abstract class ParameterBase implements Property<Object> {

    protected final String key;
    protected final ConsoleBase<?> source;

    public ParameterBase(final String key, final ConsoleBase<?> source) {
        this.key = key;
        this.source = source;
    }

    @Override
    public final Binding getSource() {
        return null;
    }

    @Override
    public final void setSource(final Binding binding) {

    }

    @Override
    public String getName() {
        return key;
    }

    @Override
    public final Object getValue() {
        // Always null, so this parameter's state cannot be read back through the Property
        // interface.
        return null;
    }

    @Override
    public final Choices getValueType() {
        return null;
    }

    /**
     * setValue is the only mutator left non-final, and in this class it is empty.
     */
    @Override
    public void setValue(final Object value, final Object owner) {

    }

    @Override
    public final void writeValue(final Object newValue, final Object source) {

    }

    @Override
    public final void setValueFrom(final Object newValue, final Object owner, final Property<Object> originator) {

    }

    @Override
    public final ListItem[] getChannels() {
        return new ListItem[0];
    }

    @Override
    public final void addListener(final DataListener<Object> listener) {

    }

    @Override
    public final void removeListener(final DataListener<Object> listener) {

    }

    @Override
    public final void clearListeners() {

    }

    @Override
    public final void notifyListeners(final Object newValue) {

    }

    @Override
    public final byte[] getBytes() {
        return new byte[0];
    }

    @Override
    public final void setMessage(final Message message) {

        // The message value is cast without a check, so any payload that is not a ConsoleValue
        // throws before applyValue runs.
        applyValue((ConsoleValue) message.value);
    }

    protected abstract void applyValue(final ConsoleValue value);

    /**
     * Wraps the value in a Parameter with this object's key and the category "fx".
     */
    public final void sendParameterUpdate(final ConsoleValue newValue) {

        final ParameterOuterClass.Parameter.Builder update = ParameterOuterClass.Parameter.newBuilder();

        update.setKey(key);
        update.setValue(newValue);
        update.addCategories("fx");

        final Dispatcher dispatcher = source.getConnection();
        // The update is sent only when the connection is a ParameterPublisher; with any other
        // dispatcher it is dropped without an error.
        if (dispatcher instanceof ParameterPublisher) {
            ((ParameterPublisher) dispatcher).publish(key, update.build());
        }
    }
}
