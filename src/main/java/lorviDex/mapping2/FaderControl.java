/*
 * Handles one 14-bit fader. Incoming controller pairs are assembled into a value that drives the
 * first action slot, and refresh sends that slot's normalized value back to the surface as the
 * same pair of controllers. The high part must arrive before the low part, because only the low
 * message pushes the combined value to the slot.
 */
package lorviDex.mapping2;

import lorviDex.control3.Fader;
import lorviDex.devson.DevsonObject;
import lorviDex.driver.CommandEncoder;
import lorviDex.driver.DeviceController;
import lorviDex.mix2.MixContext;

public final class FaderControl extends Fader {

  public final int index;
  private int value;
  private final String label;

  public FaderControl(MixContext context, DeviceController controller, int index, String label) {
    super(context, controller);
    this.label = label;
    this.index = index;
    this.type = -1;
    this.eventType = -1;

    StringBuilder sb = new StringBuilder("Fader-");
    sb.append(index + 1);
    this.name = sb.toString();
  }

  @Override
  public final boolean isEnabled() {
    return false;
  }

  @Override
  public final void readSettings(DevsonObject settings) {
    this.readProperties(settings);
  }

  @Override
  public final void pitchBend(int kind, int midiChannel, int number, int data) {
    // high 7 bits arrive on the fader's controller, low 7 bits on controller | 0x20
    if(number == this.index) {
      // Puts the 7 data bits into bits 7 to 13 and keeps the other bits, so the stored low part
      // survives until its own message replaces it.
      this.value = (data & 127) << 7 | this.value & -16257;
      return;
    }
    if(number == (32 | this.index)) {
      // The low part completes the value, and only now is it passed on. For example, high 64 and
      // low 0 give 8192, and 8192 / 16383 is about 0.5.
      this.value = this.value & -128 | data & 127;
      this.actionSlots.get(0).items.setNormalized(this.value / 16383.0f, this);
    }
  }

  @Override
  public final void refresh() {
    // Maps 0..1 onto 0..16383. A value of 0.5 rounds to 8192, which is split into high 64 and low
    // 0.
    int scaled = Math.round(this.actionSlots.get(0).items.getNormalized() * 16383.0f);
    int high = scaled >> 7 & 127;
    int low = scaled & 127;
    if(this.hub == null) {
      return;
    }

    CommandEncoder encoder = this.hub.encoder;
    encoder.sendControlChange(0, this.index, high);
    encoder.sendControlChange(0, 32 | this.index, low);
  }

  @Override
  public final String getUid() {
    return this.label;
  }
}
