/*
 * Joins two integer properties into one parameter whose value is the second's value and whose name
 * carries the first's value as a suffix. An incoming message sets the first from payload byte 1
 * and hands the whole message to the second. When the second later reports a change with a
 * non-null source, the name is rebuilt and the pair is passed to the owner's find. The listener,
 * write and source methods do nothing, so changes go through the two properties.
 */
package lorviDex.param;

import lorviDex.payload.Payload;
import lorviDex.choice.Choices;
import lorviDex.items.ListItem;
import lorviDex.binding.Binding;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.message3.Message;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;

public final class IntPairParam implements Property, DataListener
{

  private final Dispatcher owner;
  private final String baseName;
  private String name;
  private final Property<Integer> firstSource;
  private final Property<Integer> secondSource;

  public IntPairParam(Dispatcher owner, String baseName,
                      Property<Integer> first, Property<Integer> second)
  {
    this.owner = owner;
    this.baseName = baseName;
    this.name = baseName;
    this.firstSource = first;
    this.secondSource = second;
    // Only the second property is listened to, so changing the first alone leaves the name as it
    // was until the second next changes.
    second.addListener(this);
  }

  @Override
  public final void setSource(Binding source)
  {
  }

  @Override
  public final Binding getSource()
  {
    return null;
  }

  @Override
  public final void setMessage(Message msg)
  {
    Payload p = (Payload)msg.args[0];
    firstSource.setValue(Integer.valueOf(p.byte1()), null);
    secondSource.setMessage(msg);
  }

  @Override
  public final String getName()
  {
    return name;
  }

  @Override
  public final Choices getValueType()
  {
    return null;
  }

  @Override
  public final ListItem[] getChannels()
  {
    return null;
  }

  @Override
  public final void addListener(DataListener listener)
  {
  }

  @Override
  public final void removeListener(DataListener listener)
  {
  }

  @Override
  public final void clearListeners()
  {
  }

  @Override
  public final void notifyListeners(Object source)
  {
  }

  @Override
  public final byte[] getBytes()
  {
    return new byte[0];
  }

  @Override
  public final Object getValue()
  {
    return secondSource.getValue();
  }

  @Override
  public final void setValueFrom(Object object, Object source, Property property)
  {
  }

  @Override
  public final void writeValue(Object value, Object source)
  {
  }

  @Override
  public final void setValue(Object value, Object source)
  {
  }

  @Override
  public final void dataChanged(Object data, Object source)
  {
    if (source == null) return;
    // The name is rebuilt from baseName each time: base "p" with a first value of 3 gives "p/3",
    // never "p/3/3".
    name = baseName + "/" + firstSource.getValue();
    owner.find(this);
  }
}
