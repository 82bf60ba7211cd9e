/*
 * Modulation device whose reset binds choice, scale and depth parameters to fixed slots of the
 * effect module. Each choice starts at index 0.
 */
package lorviDex.effects4;

import lorviDex.devices.DeviceBase;
import lorviDex.dynamics4.DepthDbScale;
import lorviDex.fx.EffectBase;

public final class Chorus extends DeviceBase<EffectBase> {

	public Chorus(EffectBase c) {
		super(c);
	}

	@Override
	public final void reset() {
		addNamedProperty("lfo", module.slots[0].addChoice("Wave", new String[] { "Sine", "Rect" }, 0));
		addNamedProperty("lfoMode", module.slots[1].addChoice("LFO", new String[] { "Mono", "LFO split" }, 0));
		addNamedProperty("rate", module.slots[2].createScaleParam("Rate"));
		addNamedProperty("depth", module.slots[3].createScaleParam("Depth"));

		addNamedProperty("stMode", module.slots[4].addChoice("St mode", new String[] { "Mono", "Wide" }, 0));
		// Slots 6 and 7 are skipped; pan speed and depth sit in slots 8 and 9.
		addNamedProperty("voiceMode", module.slots[5].addChoice("Voices", new String[] { "Mono", "Multi voice" }, 0));

		addNamedProperty("panSpeed", module.slots[8].createScaleParam("Pan speed"));
		// The anonymous subclass keeps DepthDbScale's range and changes only the displayed name,
		// so pan depth reads "Pan depth" instead of the scale's default name.
		addNamedProperty("panDepth", module.slots[9].floatParam(new DepthDbScale() {
			@Override
			public final String getName() {
				return "Pan depth";
			}
		}));
	}

	@Override
	public final String getLabel() {
		return "Chorus";
	}

	@Override
	public final String getCategory() {
		return "Modulation";
	}
}
