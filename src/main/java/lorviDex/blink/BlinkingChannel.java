/*
 * A beat control that blinks while the bound value's type has flag bit 1 set, and otherwise
 * behaves as BeatControl. Bind and release are passed on to a TapDelayBlinker, and each pulse from
 * it raises a value change.
 */
package lorviDex.blink;

import lorviDex.control.BeatControl;
import lorviDex.controls.EffectChannel;
import lorviDex.observe.Property;

public final class BlinkingChannel extends BeatControl implements BlinkTarget {

  private boolean blinkEnabled;
  private final TapDelayBlinker tapDelay = new TapDelayBlinker();

  public BlinkingChannel(EffectChannel effect) {
    super(effect);
    tapDelay.target = this;
  }

  @Override public final boolean isOn() {
    boolean tapDelayActive = tapDelay.source!=null&&(tapDelay.curve.getFlags()&1)!=0;
    // While blinking, the invert flag flips the pulse, so an inverted control is lit between
    // pulses.
    return tapDelayActive ? parameter.isInvertOutput()^blinkEnabled : super.isOn();
  }

  @Override public final void bind(Property<Float> value) {
    super.bind(value);
    tapDelay.bind(value);
  }

  @Override public final void release() {
    tapDelay.unbind();
    super.release();
  }

  @Override public final void setLit(boolean lit) {
    blinkEnabled = lit;
    parameter.changeValue(true, false, this, 1);
  }
}
