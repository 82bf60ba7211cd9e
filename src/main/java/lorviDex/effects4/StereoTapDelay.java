package lorviDex.effects4;

import lorviDex.effect.EffectNode;
import lorviDex.fx.EffectBase;

/**
 * Fixes the label and category for stereo tap delays; subclasses only supply the parameters.
 */
public abstract class StereoTapDelay<T extends EffectBase> extends EffectNode<T> {
	/** The effect slot whose parameter slots the delay reads; the same object as {@link #module}. */
	protected final T effect;

	public StereoTapDelay(T effect) {
		super(effect);
		this.effect = effect;
	}

	@Override
	public final String getLabel() {
		return "St Tap Delay";
	}

	@Override
	public final String getCategory() {
		return "Delay";
	}
}
