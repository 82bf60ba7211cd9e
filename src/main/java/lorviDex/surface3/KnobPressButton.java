/*
 * Represents the push switch of a channel knob as a button. The name and the incoming note number
 * are derived from the knob position, and a saved name overrides the generated one.
 */
package lorviDex.surface3;

import lorviDex.control3.ButtonControl;
import lorviDex.devson.DevsonObject;
import lorviDex.driver.DeviceController;
import lorviDex.mix2.MixContext;

public final class KnobPressButton extends ButtonControl {
  private final String displayName;

  public KnobPressButton(MixContext context, DeviceController controller, int position, String displayName) {
    super(context, controller);
    this.displayName = displayName;
    this.name = "Ch knob Press-" + (position + 1);
    this.type = -1;
    this.channel = 0;
    this.eventType = 4;
    // For example, position 0 is named "Ch knob Press-1" and listens on note 32.
    this.paramA = position + 32;
  }

  @Override
  public final void readSettings(DevsonObject settings) {
    this.name = settings.getString("name", this.name);
    this.readProperties(settings);
  }

  @Override
  public final String getUid() {
    return this.displayName;
  }
}
