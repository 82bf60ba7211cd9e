/*
 * Drives a rotary encoder whose LED ring takes a mode in the high bits and a level in the low
 * bits. Pan parameters use the centered mode and all other parameters the bar mode. Turns are read
 * on controller 16 plus the control number, and the ring is written on controller 48 plus it.
 */
package lorviDex.surface3;

import lorviDex.choice.Choices;
import lorviDex.layer.Parameter2;
import lorviDex.control3.Rotary;
import lorviDex.devson.DevsonObject;
import lorviDex.driver.CommandEncoder;
import lorviDex.driver.DeviceController;
import lorviDex.mix2.MixContext;

public class ScaledKnob extends Rotary {
  private final int controlNumber;
  private final String displayName;

  public ScaledKnob(MixContext confirm, DeviceController title, int controlNumber, String displayName, String name) {
    super(confirm, title);
    this.controlNumber = controlNumber;
    this.displayName = displayName;
    this.name = name;
    this.type = -1;
    this.channel = 0;
    this.eventType = 2;
    this.paramA = controlNumber + 16;
  }

  @Override
  public final void readSettings(DevsonObject settings) {
    this.name = settings.getString("name", this.name);
    // Multiplier and invert are read from settings before the shared properties.
    this.multiplier = settings.getFloat("multiplier", this.multiplier);
    this.invert = settings.getBoolean("invert", this.invert);
    this.readProperties(settings);
  }

  @Override
  public final String getUid() {
    return this.displayName;
  }

  @Override
  public void refresh() {
    byte level;
    Parameter2 value = this.actionSlots.get(0).items.getSelected();
    // Without a selected parameter, the ring keeps its last state.
    if (value == null) {
      return;
    }

    if (this.hub == null) {
      return;
    }

    CommandEncoder output = this.hub.encoder;
    Choices range = value.getRange();
    // pan values use the centered ring mode, everything else the bar mode
    if (range != null && "Pan".equals(range.getName())) {
      // Maps 0..1 onto 1..11. For example, 0.5 gives 6, which is sent as 0x16.
      level = (byte) (0x10 | (int) (1.0F + value.getNormalized() * 10.0F));
    } else {
      // Truncates 0..1 times 11 onto 0..11, so 11 is reached only at full scale. For example, 0.5
      // gives 5, which is sent as 0x25.
      level = (byte) (0x20 | (int) (value.getNormalized() * 11.0F));
    }

    byte control = (byte) (48 + this.controlNumber);
    output.sendControlChange(this.channel, control, level);
  }
}
