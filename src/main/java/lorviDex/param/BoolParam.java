/*
 * A boolean parameter read from byte 0 of an incoming payload, where any nonzero byte means true.
 * Message values are stored with a null sender, so only a set with a non-null source renames the
 * parameter to an encoder path and passes it to the owner's find.
 */
package lorviDex.param;

import lorviDex.payload.Payload;
import lorviDex.convert.ConverterRegistry;
import lorviDex.data.DataAdapter;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.message3.Message;
import lorviDex.observe.Property;

public final class BoolParam extends DataAdapter
{
  private final Dispatcher owner;
  private final ParamEncoder encoder;

  public BoolParam(Dispatcher owner, String name)
  {
    super(owner, name, false, ConverterRegistry.BOOLEAN);
    this.encoder = new ParamEncoder(name, 0);
    this.owner = owner;
    this.name = name;
  }

  @Override
  public final void setMessage(Message msg)
  {
    Payload p = (Payload)msg.args[0];
    boolean raw = encoder.readValue(p) != 0;
    setValue(raw, null);
  }

  private void setValue(Boolean raw, Object sender)
  {
    this.currentValue = raw;
    setFromRaw(sender);
    if (sender == null || name == null || owner == null) return;

    // For name "x", true gives "x/1/0/0"; the encoder keeps the constructor's name, so paths never
    // stack.
    name = encoder.formatValue(raw ? 1 : 0);
    owner.find( (Property) this);
  }

  @Override
  public final void setValue(Object raw, Object source)
  {
    setValue( (Boolean)raw, source);
  }
}
