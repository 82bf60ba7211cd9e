/*
 * A float parameter whose payload value is the little-endian 16-bit number in bytes 0 and 1,
 * converted to float. As in BoolParam, only a set with a non-null source renames it to the encoder
 * path and passes it to the owner's find.
 */
package lorviDex.param;

import lorviDex.payload.Payload;
import lorviDex.choice.Choices;
import lorviDex.convert.ConverterRegistry;
import lorviDex.data.NumberAdapter;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.message3.Message;
import lorviDex.observe.Property;

public final class FloatParam extends NumberAdapter
{
  private final Dispatcher owner;
  private final ParamEncoder encoder;

  public FloatParam(Dispatcher owner, String name,
                    float defaultValue, Choices choices)
  {
    super(owner, name, defaultValue, ConverterRegistry.FLOAT, choices);

    this.encoder = new ParamEncoder(name, 2);
    this.owner = owner;
    this.name = name;
  }

  @Override
  public final void setMessage(Message msg)
  {
    Payload p = (Payload)msg.args[0];
    float raw = encoder.readValue(p);
    setValue(raw, null);
  }

  private void setValue(Float raw, Object sender)
  {
    this.currentValue = raw;
    setFromRaw(sender);
    if (sender == null || name == null || owner == null) return;

    // The value is truncated to an int before formatting: 528.7 becomes 528, which gives
    // "name/16/2/0" because 528 is 2 × 256 + 16.
    name = encoder.formatValue( (int)(float)raw);
    owner.find( (Property) this);
  }

  @Override
  public final void setValue(Object raw, Object source)
  {
    setValue( (Float)raw, source);
  }
}
