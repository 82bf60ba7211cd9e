/*
 * A rotary knob identified by its key string that turns each incoming value into a single step
 * byte for its first action slot.
 */
package lorviDex.controls4;

import lorviDex.control3.Rotary;
import lorviDex.devson.DevsonObject;
import lorviDex.driver.DeviceController;
import lorviDex.mix2.MixContext;

public final class KnobControl extends Rotary {

	private final String key;

	@Override
	public final void readSettings(DevsonObject data) {
		this.name = data.getString("name", this.name);
		this.readProperties(data);
	}

	public KnobControl(MixContext context, DeviceController routing, String key) {
		super(context, routing);
		this.key = key;
		this.name = "Knob";
		this.type = -1;
		this.channel = 0;
		this.eventType = 3;
		this.outputMode = 0;
	}

	@Override
	public final String getUid() {
		return key;
	}

	@Override
	public final void refresh() {
	}

	@Override
	public final void applyValue(int value) {
		int shifted = value >> 7;

		// Copy bit 6 of the shifted value into bit 7
		int signBit = ((shifted >> 6) & 1) << 7;

		// Combine with the lowest bit always set
		int combined = shifted | signBit | 1;
		// E.g. value 8192 shifts to 64; bit 6 is set, so 128 is added, and with bit 0 the result
		// is 193, which steps by (byte) -63.
		actionSlots.get(0).items.step((byte) combined);
	}

}
