package lorviDex.model;

import lorviDex.channel6.Params;
import lorviDex.datamodel.TypedKey;
import lorviDex.datamodel.TypedListNode;
import lorviDex.effect.EffectItem;
import lorviDex.effect.EffectNode;

/**
 * Child keys of the effect nodes: the on switch of a module, the list of modules of an effect
 * chain and the list of controls of a module.
 */
public final class Keys {
	/** The module's on switch; the same key as {@link Params#enabled}. */
	public static final TypedKey<Boolean> ENABLED = Params.enabled;

	/** The modules of an effect chain, one slot per position. */
	public static final TypedKey<TypedListNode<EffectNode<?>>> MODULES = TypedKey.ofList("modules");

	/** The controls of a module, in display order. */
	public static final TypedKey<TypedListNode<EffectItem>> CONTROLS = TypedKey.ofList("controls");

	/**
	 * Holds keys only; the private constructor keeps it from being instantiated.
	 */
	private Keys() {
	}
}
