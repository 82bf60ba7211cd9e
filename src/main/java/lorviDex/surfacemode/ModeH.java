package lorviDex.surfacemode;

import lorviDex.channelstrip3.StandardChannelStrip;
import lorviDex.driver.DeviceController;

/**
 * Mode 6 of a control surface. Nothing in the program declares what sets it apart from the other
 * strip modes, so it is the standard 8-channel strip (as mode 2), under its own mode number.
 */
public final class ModeH extends StandardChannelStrip {

	public ModeH(DeviceController host) {
		super(host);
	}

	@Override
	public final int channelCount() {
		// Replaces the standard strip's channel count with six for this mode.
		return 6;
	}
}
