/*
 * Maps an activity type number to a built-in page: 13 is the ducker, 150 Quick Channel, 67 setup
 * and 151 FBA. Every page except setup takes the current channel index. Any other type is handed
 * to the base class.
 */
package lorviDex.builtin;

import lorviDex.activity.Activity;
import lorviDex.ducker.DuckerPage;
import lorviDex.screen.PageView;
import lorviDex.page.PageContext;

/**
 * Effect mapper for built-in plug-ins.
 */
public final class ModuleRegistry extends PageView {

	public ModuleRegistry(PageContext page) {
		super(page);
	}

	@Override
	public <V extends Activity<?, ?, ?>> V createActivity(int type) {
		if (type == 13)
			return (V) new DuckerPage(pageContext, getChannelIndex());
		if (type == 150)
			return (V) new QuickChannelModule(pageContext, getChannelIndex());
		if (type == 67)
			return (V) new SetupModule(pageContext);
		if (type == 151)
			return (V) new FbaModule(pageContext, getChannelIndex());
		return super.createActivity(type);
	}

}
