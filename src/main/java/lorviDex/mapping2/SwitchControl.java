/*
 * Handles one on/off switch that shares controllers with other switches. Outgoing state is a
 * select message carrying ccNumber, followed by a value carrying the on bit and valueBits.
 * Incoming state works the same way: a select message on controller 15 is remembered, and a later
 * message on 44 or 47 is applied only when both the selection and the low nibble match this
 * switch.
 */
package lorviDex.mapping2;

import lorviDex.control3.ButtonControl;
import lorviDex.driver.CommandEncoder;
import lorviDex.driver.DeviceController;
import lorviDex.mix2.MixContext;

public final class SwitchControl extends ButtonControl {
  public final int ccNumber;
  public final int valueBits;
  private final String label;
  /**
   * Starts at 0, so until a controller-15 message arrives only a switch with ccNumber 0 accepts
   * values.
   */
  private int selectedCcNumber = 0;

  public SwitchControl(MixContext context, DeviceController controller, int ccNumber, int valueBits, String label, String name) {
    super(context, controller);
    this.label = label;
    this.type = -1;
    this.eventType = -1;
    this.ccNumber = ccNumber;
    this.valueBits = valueBits;
    this.name = name;
  }

  @Override
  public final void refresh() {
    if(this.hub == null) {
      return;
    }
    // Bit 6 marks the on state, and the low bits carry valueBits.
    int onBit = this.actionSlots.get(0).items.isOn() ? 64 : 0;
    CommandEncoder encoder = this.hub.encoder;
    encoder.sendControlChange(0, 12, this.ccNumber);
    encoder.sendControlChange(0, 44, onBit | this.valueBits);
  }

  @Override
  public final void pitchBend(int kind, int midiChannel, int number, int value) {
    if(number == 15) {
      this.selectedCcNumber = value;
      return;
    }
    if(number == 44 || number == 47) {
      // The low nibble tells switches on the same controller apart.
      if((value & 15) != this.valueBits) {
        return;
      }

      if(this.ccNumber == this.selectedCcNumber) {
        // Drops the low nibble. For example, value 69 (0x45) with valueBits 5 applies 4.
        this.applyValue(value >> 4);
      }
    }
  }

  @Override
  public final String getUid() {
    return this.label;
  }
}
