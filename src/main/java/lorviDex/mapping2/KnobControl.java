/*
 * Drives one rotary encoder's LED ring. Input is matched through paramA, and refresh sends the
 * first action slot's normalized value to the ring.
 */
package lorviDex.mapping2;

import lorviDex.control3.Rotary;
import lorviDex.devson.DevsonObject;
import lorviDex.driver.DeviceController;
import lorviDex.mix2.MixContext;

public final class KnobControl extends Rotary {
  private final int index;
  private final String label;

  public KnobControl(MixContext context, DeviceController controller, int index, String label) {
    super(context, controller);
    this.label = label;
    this.index = index;
    this.type = -1;
    this.eventType = 2;
    // Incoming knob turns are matched on controller 0x40 plus the knob index.
    this.paramA = 0x40 | index;
    StringBuilder sb = new StringBuilder();
    sb.append("Knob-");
    sb.append(index + 1);
    this.name = sb.toString();
    this.invert = true;
  }

  @Override
  public final void readSettings(DevsonObject settings) {
    this.readProperties(settings);
  }

  @Override
  public final boolean isEnabled() {
    return false;
  }

  @Override
  public final void refresh() {
    // Only indices 0 to 7 get ring feedback, each on controller 0x10 plus its index.
    if(this.index < 8 && this.hub != null) {
      // Rounds 0..1 onto 1..11. For example, 0.5 gives 5 + 1 = 6.
      int ringValue = Math.round(this.actionSlots.get(0).items.getNormalized() * 10f) + 1;
      this.hub.encoder.sendControlChange(0, 0x10 | this.index, ringValue);
    }
  }

  @Override
  public final String getUid() {
    return this.label;
  }
}
