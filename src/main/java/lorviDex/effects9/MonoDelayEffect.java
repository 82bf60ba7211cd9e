/*
 * Mono delay module of an FX bank, listed under Delay; EffectBank attaches its time, feedback and
 * filter properties.
 */
package lorviDex.effects9;

import lorviDex.effect.EffectNode;

public final class MonoDelayEffect extends EffectNode<EffectBank> {
	protected MonoDelayEffect(final EffectBank parent) {
		super(parent);
	}

	@Override
	public final void reset() {

	}

	@Override
	public final String getLabel() {
		return "Mono Delay";
	}

	@Override
	public final String getCategory() {
		return "Delay";
	}
}
