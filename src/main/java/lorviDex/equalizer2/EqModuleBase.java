/*
 * Base for this package's effect modules: it adds two integer properties, modeA and modeB, each
 * starting at 0, and hands its constructor arguments straight to EffectBase.
 */
package lorviDex.equalizer2;

import lorviDex.fx.EffectBase;
import lorviDex.param.ParamFactory;
import lorviDex.observe.Property;
import lorviDex.data.DataAdapter;

public abstract class EqModuleBase extends EffectBase {

	public Property<Integer> modeA = DataAdapter.ofValue(0), modeB = DataAdapter.ofValue(0);

	public EqModuleBase(ModuleGroup mi, int index, int slot, ParamFactory[] params) {
		super(mi, index, slot, params);
	}

}
