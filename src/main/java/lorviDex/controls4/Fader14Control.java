/*
 * A 14-bit fader whose value runs 0 to 16383. Incoming values arrive as two 7-bit parts, param 0
 * then param 32, and are joined before being applied. Outgoing mode-2 values are scaled to 0..1023
 * and split the same way.
 */
package lorviDex.controls4;

import lorviDex.control3.Fader;
import lorviDex.devson.DevsonObject;
import lorviDex.driver.DeviceController;
import lorviDex.mix2.MixContext;

public final class Fader14Control extends Fader {

	private final String key;
	private int pitchAccumulator = 0;

	@Override
	public final void readSettings(DevsonObject data) {
		this.name = data.getString("name", this.name);
		this.faderMode = data.getInt("faderMode", this.faderMode);
		this.readProperties(data);
	}

	public Fader14Control(MixContext context, DeviceController routing, String key) {
		super(context, routing);
		this.key = key;
		this.name = "Fader";
		this.type = -1;
		this.channel = 0;
		this.eventType = 2;
		this.paramA = -1;
		this.outputMode = 1;
	}

	@Override
	public final String getUid() {
		return key;
	}

	@Override
	public final void onPortSelected() {
		super.onPortSelected();
		// Mode 0 passes straight to the superclass rather than through the 14-bit split below.
		sendMidi(0, 1, 0, 100);
	}

	@Override
	public final int getMaxValue() {
		return 16383;
	}

	@Override
	public final void sendMidi(int mode, int channel, int command, int data) {
		if (mode == 2) {
			// E.g. data 8192 gives 511, which is sent as 3 under command 0 and 127 under command
			// 32.
			int value = 1023 * data / 16383;
			super.sendMidi(mode, channel, 0, value >> 7);
			super.sendMidi(mode, channel, 32, value & 127);
		} else {
			super.sendMidi(mode, channel, command, data);
		}
	}


	@Override
	public final void pitchBend(int mode, int channel, int param, int value) {
		if (param == 0) {
			this.pitchAccumulator = value;
		} else if (param == 32) {
			// Relies on the param 0 part arriving first; parts 3 then 127 combine to 511.
			int combined = (this.pitchAccumulator << 7) | value;
			this.applyValue(combined);
		}
	}
}
