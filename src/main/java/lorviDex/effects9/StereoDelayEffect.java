/*
 * Stereo delay module of an FX bank, listed under Delay; EffectBank attaches its per-side, link
 * and filter properties.
 */
package lorviDex.effects9;

import lorviDex.effect.EffectNode;

public final class StereoDelayEffect extends EffectNode<EffectBank> {
	protected StereoDelayEffect(final EffectBank parent) {
		super(parent);
	}

	@Override
	public final void reset() {

	}

	@Override
	public final String getLabel() {
		return "Stereo Delay";
	}

	@Override
	public final String getCategory() {
		return "Delay";
	}
}
