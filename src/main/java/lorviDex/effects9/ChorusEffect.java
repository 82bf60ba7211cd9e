/*
 * Chorus module of an FX bank, listed under Modulation; EffectBank attaches its rate, depth,
 * waveform and filter properties.
 */
package lorviDex.effects9;

import lorviDex.effect.EffectNode;
import org.jetbrains.annotations.NotNull;

public final class ChorusEffect extends EffectNode<EffectBank> {
	protected ChorusEffect(@NotNull final EffectBank parent) {
		super(parent);
	}

	@Override
	public final void reset() {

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
