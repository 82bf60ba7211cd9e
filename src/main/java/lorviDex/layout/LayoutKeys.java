package lorviDex.layout;

import lorviDex.channel6.InsertSlot;
import lorviDex.datamodel.TypedKey;
import lorviDex.effect.EffectNode;

/**
 * Keys of the blocks a channel's layout holds beside its standard sections: the insert slots before
 * and after the processing, and the channel's own effect.
 */
public final class LayoutKeys {

	private LayoutKeys() {
	}

	/** The insert slots. */
	public static final class Insert {
		/**
		 * Blocks are looked up by these ids, so PRE and POST must stay distinct.
		 */
		public static final TypedKey<InsertSlot> PRE = TypedKey.of("insPre", InsertSlot.class);
		public static final TypedKey<InsertSlot> POST = TypedKey.of("insPost", InsertSlot.class);

		private Insert() {
		}
	}

	/** The channel's effect. */
	public static final class Effect {
		/**
		 * Raw EffectNode type: the key does not fix the effect's parameter type.
		 */
		public static final TypedKey<EffectNode> MAIN = TypedKey.of("fx", EffectNode.class);

		private Effect() {
		}
	}
}
