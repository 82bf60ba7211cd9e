/*
 * An integer parameter whose encoder width sets how the value is read from a payload and written
 * as a path. Width 1 uses byte 1, width 2 joins bytes 0 and 1, width 3 adds the payload's short2
 * value above bit 16, and any other width uses byte 0. As in BoolParam, only a set with a non-null
 * source renames it and calls the owner's find.
 */
package lorviDex.param;

import lorviDex.payload.Payload;
import lorviDex.util.ByteStrings;
import lorviDex.choice.Choices;
import lorviDex.convert.ConverterRegistry;
import lorviDex.data.NumberAdapter;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.message3.Message;
import lorviDex.observe.Property;

public final class IntParam extends NumberAdapter
{
  private final Dispatcher owner;
  private final ParamEncoder encoder;

  public IntParam(Dispatcher owner, String name, int defaultValue,
                  @ParamEncoder.ByteWidth int byteWidth)
  {
    this(owner, name, defaultValue, byteWidth, null);
  }

  public IntParam(Dispatcher owner, String name, int defaultValue,
                  @ParamEncoder.ByteWidth int byteWidth, Choices choices)
  {
    super(owner, name, defaultValue, ConverterRegistry.INTEGER, choices);

    // Special case for byte width 4: the width is determined from the name.
    int newByteWidth = byteWidth;
    // A name counted at 1 gets width 1, a count of 2 gets width 3, and any other count falls back
    // to 0, the single-byte default.
    if (newByteWidth == 4) {
      newByteWidth = 0;
      int count = ByteStrings.byteCount(name);
      if (count == 1) newByteWidth = 1;
      if (count == 2) newByteWidth = 3;
    }

    this.encoder = new ParamEncoder(name, newByteWidth);
    this.owner = owner;
    this.name = name;
  }

  @Override
  public final void setMessage(Message msg)
  {
    Payload p = (Payload)msg.args[0];
    int raw = encoder.readValue(p);
    setValue(raw, null);
  }

  private void setValue(Integer raw, Object sender)
  {
    this.currentValue = raw;
    setFromRaw(sender);
    if (sender == null || name == null || owner == null) return;

    // At width 3, raw 0x030201 formats as "name/1/2/3".
    name = encoder.formatValue(raw);
    owner.find( (Property) this);
  }

  @Override
  public final void setValue(Object raw, Object source)
  {
    setValue( (Integer)raw, source);
  }
}
