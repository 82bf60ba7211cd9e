package lorviDex.channelstrip3;

import lorviDex.driver.DeviceController;

/**
 * Mode 3: the extension-unit 8-channel strip without the colour display. Switching from it to a
 * strip mode resizes in place (see ChannelStripBase.populate).
 */
public final class ModeE extends ExtendedChannelStrip {

	public ModeE(DeviceController host) {
		super(host);
	}

	@Override
	public final int channelCount() {
		// The count returned is the mode number, not the number of channels the strip shows.
		return 3;
	}
}
