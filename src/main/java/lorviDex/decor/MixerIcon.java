package lorviDex.decor;

import lorviDex.app.Context;
import lorviDex.icons.IconView;

/**
 * The mixer symbol: the theme's "mixer" icon.
 */
public final class MixerIcon extends IconView {

	public MixerIcon(Context context) {
		// The icon is looked up in the theme by this name.
		super(context, "mixer");
	}
}
