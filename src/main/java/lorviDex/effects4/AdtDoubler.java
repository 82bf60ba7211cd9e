package lorviDex.effects4;

import lorviDex.devices.DeviceBase;
import lorviDex.dynamics4.DepthDbScale;
import lorviDex.fx.EffectBase;

/**
 * Slots 0 to 2 are left unregistered; only slots 3 to 8 are exposed.
 */
public final class AdtDoubler extends DeviceBase<EffectBase> {

	public AdtDoubler(EffectBase fx) {
		super(fx);
	}

	@Override
	public final void reset() {
		register("thickness", effect.slots[3].floatParam("Thickness"));
		register("wide", effect.slots[4].boolParam("Wide"));
		register("delaySeparation", effect.slots[5].floatParam("Delay sep."));
		register("quad", effect.slots[6].boolParam("Quad"));
		register("speed", effect.slots[7].floatParam("Speed"));
		// Depth uses the shared dB depth scale rather than a plain float.
		register("depth", effect.slots[8].scaleParam(new DepthDbScale()));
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
