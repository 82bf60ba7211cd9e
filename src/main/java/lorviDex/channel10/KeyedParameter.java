/*
 * Wraps another Property so that one fixed parameter can be pointed at different underlying
 * values, and names itself with a key ending in the bound channel index. Reads, writes, source and
 * listener calls go to the current delegate. setValue also passes this parameter to the
 * dispatcher's find when a source hint is given.
 */
package lorviDex.channel10;

import lorviDex.dispatch2.Dispatcher;
import lorviDex.items.ListItem;
import lorviDex.message3.Message;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.binding.Binding;
import lorviDex.choice.Choices;

/**
 * Parameter property keyed on a channel index that forwards to a delegate
 * Property.
 *
 * <p>Rebinding swaps the delegate and refreshes the name key with the
 * index suffix. Values set with a source hint are reported to the dispatcher.
 *
 * @param <T> parameter value type
 */
public final class KeyedParameter<T> implements Property<T>
{
    /**
     * Unset until rebind is first called; every forwarding method reads it.
     */
    private Property<T> delegate;
    private String key;
    /**
     * Fixed at construction so each rebind replaces the index suffix instead of adding another:
     * base 6/9/3 with index 5 gives 6/9/3/5, and a later index 2 gives 6/9/3/2.
     */
    private final String keyPrefix;
    private final Dispatcher changeSink;

    KeyedParameter(String baseKey, Dispatcher sink)
    {
        key = baseKey;
        keyPrefix = baseKey + "/";
        changeSink = sink;
    }

    @Override public Binding getSource() { return delegate.getSource(); }
    @Override public void setSource(Binding sourceBind) { delegate.setSource(sourceBind); }

    /**
     * Listeners added before a rebind stay on the old delegate; nothing moves them to the new one.
     */
    public void rebind(Property<T> source, int channelIndex)
    {
        delegate = source;
        key = keyPrefix + channelIndex;
    }

    @Override public String getName() { return key; }

    @Override
    public void setValue(T value, Object sourceHint)
    {
        setValueFrom(value, sourceHint, this);
    }

    @Override
    public void setValueFrom(T value, Object sourceHint, Property<T> priorSource)
    {
        delegate.setValue(value, sourceHint);
        if(sourceHint != null)
            changeSink.find(priorSource);
    }

    @Override
    public void writeValue(T value, Object sourceHint)
    {
        // Unlike setValue, this skips the dispatcher whatever the hint.
        delegate.writeValue(value, sourceHint);
    }

    @Override
    public T getValue()
    {
        return delegate.getValue();
    }

    @Override
    public Choices getValueType()
    {
        return delegate.getValueType();
    }

    @Override
    public ListItem[] getChannels()
    {
        return null;
    }

    @Override
    public byte[] getBytes()
    {
        return null;
    }

    @Override
    public void addListener(DataListener<T> coder)
    {
        delegate.addListener(coder);
    }

    @Override
    public void removeListener(DataListener<T> coder)
    {
        delegate.removeListener(coder);
    }

    @Override
    public void clearListeners()
    {
        delegate.clearListeners();
    }

    @Override
    public void notifyListeners(Object data)
    {
        delegate.notifyListeners(data);
    }

    @Override
    public void setMessage(Message input)
    {
        delegate.setMessage(input);
    }
}
