package lorviDex.effects13;

/**
 * Keeps the gated reverb parameters and changes only the label.
 */
public final class ReversedGate extends GatedReverb {
	
	public ReversedGate(EffectContext ep) {
		super(ep);
	}
	
	@Override
	public final String getLabel() {
		return "ReversedGate";
	}
}
