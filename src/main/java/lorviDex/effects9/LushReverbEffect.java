/*
 * Lush reverb module of an FX bank, listed under Reverb; EffectBank attaches its eight properties.
 */
package lorviDex.effects9;

import lorviDex.effect.EffectNode;

public final class LushReverbEffect extends EffectNode<EffectBank> {
	protected LushReverbEffect(final EffectBank parent) {
		super(parent);
	}

	@Override
	public final void reset() {

	}

	@Override
	public final String getLabel() {
		return "Lush Reverb";
	}

	@Override
	public final String getCategory() {
		return "Reverb";
	}
}
