/*
 * Builds device port paths by inserting the channel number into fixed templates: an output port's
 * patch source, and an input port's head-amp gain and 48V switch.
 */
package lorviDex.route;

import lorviDex.paths2.DevicePaths;

public final class PortPathNames extends DevicePaths {

	@Override
	public final String omniPatchPath(int channel) {
		return "Processing/BuiltIn/OutputPort," + channel + "/Patch/Source";
	}

	@Override
	public final String danteGainPath(int channel) {
		return "Processing/Slot/InputPort," + channel + "/HeadAmp/Gain";
	}

	@Override
	public final String dantePhantomPath(int channel) {
		return "Processing/Slot/InputPort," + channel + "/HeadAmp/48V";
	}
}
