package lorviDex.patchviews;

import lorviDex.menu.MenuProvider;
import lorviDex.mix2.MixContext;

/**
 * The layer registry of the patch editor's console: the plain menu provider of the mix context,
 * as the family's channel host gives (nothing of its own is declared).
 */
public final class PatchRoutingView extends MenuProvider {

	public PatchRoutingView(MixContext context) {
		super(context);
	}
}
