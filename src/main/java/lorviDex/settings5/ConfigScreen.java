/*
 * Holds a MixerInfo configuration for a page and keeps it in the page's saved state under the
 * "con" group. Restore binds that group into a fresh MixerInfo before the parent restores its own
 * state. Save writes the group before the parent state but returns without saving anything when
 * config is null. Binding and conversion errors are ignored.
 */
package lorviDex.settings5;

import lorviDex.devson.DevsonException;
import lorviDex.devson.DevsonObject;
import lorviDex.devson.ObjectBinder;
import lorviDex.devson.Reflector;
import lorviDex.pages.ViewPage;
import lorviDex.prefs.MixerInfo;
import lorviDex.page.PageContext;

public abstract class ConfigScreen extends ViewPage {
	public MixerInfo config;
	/** Navigation mode of the page; config pages always use 1. */
	protected int mode;
	
	public ConfigScreen(PageContext context, int navMode, MixerInfo config) {
		super(context,navMode);
		this.config = config;
		mode = 1;
	}
	
	@Override
	public final void restoreState(DevsonObject state) {
		DevsonObject data;
		if ((data = state.getGroup("con")) != null)
			try {
				// If binding throws, config keeps the value it had from the constructor or an
				// earlier restore.
				config = ObjectBinder.bind(new lorviDex.prefs.MixerInfo(), data, false);
			} catch (DevsonException e) { }
			
		super.restoreState(state);
	}

	@Override
	public final void saveState(DevsonObject state) {
		if (config == null) return;
		try {
			state.putGroup("con", Reflector.toDevsonObject(config, false));
		} catch (DevsonException e) { }
		super.saveState(state);
	}
}
