package lorviDex.builtin;

import lorviDex.activity.Activity;
import lorviDex.ducker.DuckerPage;
import lorviDex.mapping.EffectMapper;
import lorviDex.page.PageContext;

/**
 * Effect mapper for built-in plug-ins.
 */
public final class ModuleRegistry extends EffectMapper {

	public ModuleRegistry(PageContext page) {
		super(page);
	}

	@Override
	public <V extends Activity<?, ?, ?>> V createModule(int type) {
		// Types 13, 150, 67 and 151 are handled here; every other type goes to the superclass. The
		// cast to V is unchecked.
		if (type == 13)
			return (V) new DuckerPage(page, moduleIndex());
		if (type == 150)
			return (V) new QuickChannelModule(page, moduleIndex());
		if (type == 67)
			return (V) new SetupModule(page);
		if (type == 151)
			return (V) new FbaModule(page, moduleIndex());
		return super.createModule(type);
	}

}
