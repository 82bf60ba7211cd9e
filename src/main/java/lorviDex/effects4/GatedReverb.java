/*
 * Gated reverb device that extends DeviceBase directly instead of AbstractReverb, so it has no
 * createParameters or buildGroups. Its reset binds slots 0 to 8. Attack, hold, release and mode
 * are registered under shared Params keys, and the rest under string names. The class and reset
 * are not final, so a subclass can extend the parameter set.
 */
package lorviDex.effects4;

import lorviDex.channel6.Params;
import lorviDex.devices.DeviceBase;
import lorviDex.dynamics4.FreqScale;
import lorviDex.fx.EffectBase;

public class GatedReverb extends DeviceBase<EffectBase> {

	public GatedReverb(EffectBase fx) {
		super(fx);
	}

	@Override
	public void reset() {
		addNamedProperty("lc", module.slots[7].floatParam(new LoCutFilter()));
		addNamedProperty("hi", module.slots[8].floatParam(new HiCutFilter()));

		// Predelay runs from 1 to 155 ms in whole steps.
		addNamedProperty("pDly", module.slots[0].createFloatParam("Predelay", 1f, 155f, 1, false, "ms", 0, 0));
		// Attack, hold and release use Params.DynamicsParams keys rather than names, so code that
		// looks up typed dynamics properties finds them here.
		addTypedProperty(Params.DynamicsParams.attack, module.slots[2].createFloatParam("Attack", 0f, 430f, 1, false, "ms", 0, 0));
		addTypedProperty(Params.DynamicsParams.hold, module.slots[3].createFloatParam("Hold", 0f, 500f, 1, false, "ms", 0, 0));
		addTypedProperty(Params.DynamicsParams.release, module.slots[4].createFloatParam("Release", 0f, 500f, 1, false, "ms", 0, 0));
		addNamedProperty("diff", module.slots[6].createFloatParam("Diffusion", 0f, 10f, 0.1f, false, "", 1, 0));
		// Both choices default to index 0: "Mono" for stereo mode and "Classic" for mode.
		addNamedProperty("stMode", module.slots[5].addChoice("StMode", new String[] { "Mono", "Stereo", "Wide" }, 0));
		addTypedProperty(Params.mode, module.slots[1].addChoice("Mode", new String[] { "Classic", "Panner", "Power" }, 0));
	}

	@Override
	public final String getLabel() {
		return "Gated Verb";
	}

	@Override
	public final String getCategory() {
		return "Reverb";
	}

	/**
	 * The low-cut range of 20 to 6000 overlaps the high-cut range of 400 to 20000, so nothing here
	 * prevents the low cut from being set above the high cut.
	 */
	public static final class LoCutFilter extends FreqScale {
		public LoCutFilter() {
			super(20f, 6000f);
		}

		@Override
		public final String getName() {
			return "LoCut";
		}
	}

	public static final class HiCutFilter extends FreqScale {

		public HiCutFilter() {
			super(400, 20000);
		}

		@Override
		public final String getName() {
			return "HiCut";
		}
	}
}
