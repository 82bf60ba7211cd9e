package lorviDex.screen;

import lorviDex.menu.MenuProvider;
import lorviDex.mix2.MixContext;

/**
 * The presenter registry of a mixer: a menu provider over the mix context, with the entries its
 * subclasses and users add.
 */
public final class MixerPresenter extends MenuProvider {

	/**
	 * Only hands the context on; entries are added afterwards.
	 */
	public MixerPresenter(MixContext context) {
		super(context);
	}
}
