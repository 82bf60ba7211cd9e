/*
 * Modulation device whose reset binds six named properties to parameter slots 3 to 8 of the effect
 * module, mixing scale, on/off and decibel-depth parameters.
 */
package lorviDex.effects4;

import lorviDex.devices.DeviceBase;
import lorviDex.dynamics4.DepthDbScale;
import lorviDex.fx.EffectBase;

public final class AdtDoubler extends DeviceBase<EffectBase> {

	public AdtDoubler(EffectBase fx) {
		super(fx);
	}

	@Override
	public final void reset() {
		// Slots 0 to 2 are not bound by this device.
		addNamedProperty("thickness", module.slots[3].createScaleParam("Thickness"));
		addNamedProperty("wide", module.slots[4].createOnOffParam("Wide"));
		addNamedProperty("delaySeparation", module.slots[5].createScaleParam("Delay sep."));
		addNamedProperty("quad", module.slots[6].createOnOffParam("Quad"));
		addNamedProperty("speed", module.slots[7].createScaleParam("Speed"));
		// Depth uses DepthDbScale instead of createScaleParam, so its range and display follow
		// that scale rather than the generic one.
		addNamedProperty("depth", module.slots[8].floatParam(new DepthDbScale()));
	}

	@Override
	public final String getLabel() {
		return "ADT Doubler";
	}

	@Override
	public final String getCategory() {
		return "Modulation";
	}
}
