/*
 * Writes values from a FrameRateTracker back into a bound float property. onValue converts each
 * internal value through the property's value type. Values that arrive before bind are dropped.
 */
package lorviDex.blink;

import lorviDex.observe.Property;
import lorviDex.timing2.DoubleListener;
import lorviDex.timing2.FrameRateTracker;
import lorviDex.choice.Choices;

public final class FaderBinding implements DoubleListener {

  private Property<Float> source;
  public Choices curve;

  public final void bind(Property<Float> value) {
    source = value;
    curve = value.getValueType();
  }

  @Override public final void onValue(double internalValue) {
    if (source==null) return;

    final float value = curve.fromInternal((float) internalValue);
    // this binding is passed as the sender
    source.setValue(value, this);
  }

  public final FrameRateTracker listener = new FrameRateTracker(this);
}
