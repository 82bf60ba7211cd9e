/*
 * Modulation device with two scale parameters on slots 2 and 3. Frequency is registered under the
 * typed Params.frequency key and depth under its name.
 */
package lorviDex.effects4;

import lorviDex.channel6.Params;
import lorviDex.devices.DeviceBase;
import lorviDex.fx.EffectBase;
import lorviDex.observe.Property;

public final class SymphChorus extends DeviceBase<EffectBase> {

	public SymphChorus(EffectBase fx) {
		super(fx);
	}

	@Override
	public final void reset() {
		Property<Float> freq = module.slots[2].createScaleParam("Frequency");
		// Registered by typed key rather than name, so lookups by the "frequency" name do not find
		// it.
		addTypedProperty(Params.frequency, freq);
		addNamedProperty("depth", module.slots[3].createScaleParam("Depth"));
	}

	@Override
	public final String getLabel() {
		return "Symph Chorus";
	}

	@Override
	public final String getCategory() {
		return "Modulation";
	}
}
