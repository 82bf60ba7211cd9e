package lorviDex.keys;

import lorviDex.channel6.Params;
import lorviDex.datamodel.TypedKey;

/**
 * The parameter keys under the names the effect, strip and surface code uses; each is the same key
 * as in {@link Params}, so a value is found under either name.
 */
public final class ParamKeys {
	public final static TypedKey<Boolean> enabled = Params.enabled;
	public final static TypedKey<Integer> mode = Params.mode;
	public final static TypedKey<Float> gain = Params.gain;
	public final static TypedKey<Float> frequency = Params.frequency;
	public final static TypedKey<Float> qFactor = Params.qFactor;
	public final static TypedKey<Integer> filterType = Params.filterType;
	public final static TypedKey<Float> mix = Params.mix;
	/** Links the two sides of a stereo effect so they are edited together. */
	public final static TypedKey<Boolean> LINK_KEY = Params.LinkParams.linked;

	private ParamKeys() {
	}

	public final static class Dynamics {
		public final static TypedKey<Float> attack = Params.DynamicsParams.attack;
		public final static TypedKey<Float> hold = Params.DynamicsParams.hold;
		public final static TypedKey<Float> inputGain = Params.DynamicsParams.inputGain;
	}

	public final static class Phase {
		public final static TypedKey<Float> balance = Params.PhaseParams.balance;
	}

	public final static class AmpKeys {
		public final static TypedKey<Float> inputGain = Params.DynamicsParams.inputGain;
	}

	public final static class MeterParams {
		public final static TypedKey<Float> width = Params.MeterParams.width;
		public final static TypedKey<Integer> tap = Params.MeterParams.tap;
	}
}
