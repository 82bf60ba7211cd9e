package lorviDex.effects4;

import lorviDex.devices.DeviceBase;
import lorviDex.dynamics4.DepthDbScale;
import lorviDex.fx.EffectBase;

/**
 * Slots 6 and 7 are left unregistered.
 */
public final class Chorus extends DeviceBase<EffectBase> {

	public Chorus(EffectBase c) {
		super(c);
	}

	@Override
	public final void reset() {
		addNamedProperty("lfo", effect.slots[0].addChoice("Wave", new String[] { "Sine", "Rect" }, 0));
		addNamedProperty("lfoMode", effect.slots[1].addChoice("LFO", new String[] { "Mono", "LFO split" }, 0));
		addNamedProperty("rate", effect.slots[2].createScaleParam("Rate"));
		addNamedProperty("depth", effect.slots[3].createScaleParam("Depth"));

		addNamedProperty("stMode", effect.slots[4].addChoice("St mode", new String[] { "Mono", "Wide" }, 0));
		addNamedProperty("voiceMode", effect.slots[5].addChoice("Voices", new String[] { "Mono", "Multi voice" }, 0));

		addNamedProperty("panSpeed", effect.slots[8].createScaleParam("Pan speed"));
		// Anonymous subclass only renames the shared depth scale so the pan control shows as "Pan
		// depth".
		addNamedProperty("panDepth", effect.slots[9].floatParam(new DepthDbScale() {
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
