/*
 * Pitch-shift module of an FX bank, listed under Pitch; EffectBank attaches its shift, delay and
 * filter properties.
 */
package lorviDex.effects9;

import lorviDex.effect.EffectNode;

public final class PitchShiftEffect extends EffectNode<EffectBank> {
	protected PitchShiftEffect(final EffectBank parent) {
		super(parent);
	}

	@Override
	public final void reset() {

	}

	@Override
	public final String getLabel() {
		return "Pitch Shift";
	}

	@Override
	public final String getCategory() {
		return "Pitch";
	}
}
