package lorviDex.equalizer2;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.document.EqProperties;
import lorviDex.util.Functions;

/**
 * The EQ panels of a channel whose EQ is linked with other channels' (grouped items): one for a
 * single linked EQ and one for a linked pair. Nothing in the tree gives them more than the plain EQ
 * panel, so they take that form.
 */
public final class LinkedEqPanel {

	private LinkedEqPanel() {
	}

	/** The panel of a single linked EQ. */
	public static final class Single extends EqPanel {
		public Single(Context context, Functions.Function2<EqProperties, Channel> eqOf) {
			super(context, eqOf);
		}
	}

	/** The panel of a linked pair of EQs. */
	public static final class Pair extends EqPanel {
		public Pair(Context context, Functions.Function2<EqProperties, Channel> eqOf) {
			super(context, eqOf);
		}
	}
}
