package lorviDex.effects4;

import lorviDex.datamodel.TypedKey;
import lorviDex.effect.EffectNode;
import lorviDex.fx.EffectBase;
import lorviDex.observe.Property;
import lorviDex.params.Param;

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

	/** Adds a parameter under the key; the same as addNamedProperty. */
	protected final Param register(String key, Property<?> property) {
		return addNamedProperty(key, property);
	}

	/** Adds a parameter under the typed key; the same as addTypedProperty. */
	protected final <V> Param register(TypedKey<V> key, Property<V> property) {
		return addTypedProperty(key, property);
	}

	/** Adds a parameter under the key; the same as register. */
	protected final Param addParam(String key, Property<?> property) {
		return addNamedProperty(key, property);
	}

	protected final <V> Param addParam(TypedKey<V> key, Property<V> property) {
		return addTypedProperty(key, property);
	}
}
