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
		register("lfo", effect.slots[0].choiceParam("Wave", new String[] { "Sine", "Rect" }, 0));
		register("lfoMode", effect.slots[1].choiceParam("LFO", new String[] { "Mono", "LFO split" }, 0));
		register("rate", effect.slots[2].floatParam("Rate"));
		register("depth", effect.slots[3].floatParam("Depth"));

		register("stMode", effect.slots[4].choiceParam("St mode", new String[] { "Mono", "Wide" }, 0));
		register("voiceMode", effect.slots[5].choiceParam("Voices", new String[] { "Mono", "Multi voice" }, 0));

		register("panSpeed", effect.slots[8].floatParam("Pan speed"));
		// Anonymous subclass only renames the shared depth scale so the pan control shows as "Pan
		// depth".
		register("panDepth", effect.slots[9].scaleParam(new DepthDbScale() {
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
