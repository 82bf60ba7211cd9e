package lorviDex.effects;

import lorviDex.channel6.Params;
import lorviDex.datamodel.TypedKey;
import lorviDex.datamodel.TypedListNode;
import lorviDex.effect.EffectItem;
import lorviDex.model.Keys;

/**
 * The parameter keys under the names the effect modules use; each is the same key as in
 * {@link Params}, so a value is found under either name.
 */
public final class EffectKeys {
	/**
	 * These are aliases, not new keys: each field holds the very key object of Params, so a value
	 * stored under one name is read under the other.
	 */
	public final static TypedKey<Boolean> enabled = Params.enabled;
	public final static TypedKey<Integer> mode = Params.mode;
	public final static TypedKey<Float> gain = Params.gain;
	public final static TypedKey<Float> frequency = Params.frequency;
	public final static TypedKey<Float> qFactor = Params.qFactor;
	public final static TypedKey<Integer> filterType = Params.filterType;
	/**
	 * The per-channel items of a multi-channel effect (one EffectItem per channel); the same key as
	 * {@link Keys#CONTROLS}, so the effect node's controls are its channels.
	 */
	public final static TypedKey<TypedListNode<EffectItem>> channels = Keys.CONTROLS;
	/** Switch making a delay channel follow the console's global tap tempo. */
	public final static TypedKey<Boolean> globalTap = TypedKey.ofBoolean("globalTap");

	/**
	 * Holds constants only and is never instantiated.
	 */
	private EffectKeys() {
	}

	/**
	 * Also aliases, of Params.DynamicsParams; the dynamics gain is the same key as the top-level
	 * gain.
	 */
	public final static class DynamicsParams {
		public final static TypedKey<Float> threshold = Params.DynamicsParams.threshold;
		public final static TypedKey<Float> ratio = Params.DynamicsParams.ratio;
		public final static TypedKey<Float> attack = Params.DynamicsParams.attack;
		public final static TypedKey<Float> release = Params.DynamicsParams.release;
		public final static TypedKey<Float> range = Params.DynamicsParams.range;
		/** The gain stage of a dynamics block is stored under the common gain key. */
		public final static TypedKey<Float> gain = Params.gain;

		private DynamicsParams() {
		}
	}
}
