/*
 * Backs one dynamics unit with 64 parameters, each bound to the unit's prefix plus the id that
 * mapOpcode gives for its slot number. Instead of choosing a module by type number, getModule
 * looks at the node the chain holds for this slot and substitutes a DynamicsModule when that node
 * is the generic lorviDex.effect.ModuleSlot.
 */
package lorviDex.equalizer2;

import lorviDex.effect.EffectNode;
import lorviDex.effect.ParameterInfo;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.dynamics.DynamicsUnit;
import lorviDex.channel7.AbstractChannelHost;
import lorviDex.param.ParamFactory;
import lorviDex.data.DataAdapter;

public final class ModuleSlot extends EqModuleBase {

	public ModuleSlot(final ModuleGroup moduleList, int index, int slot,
	                  final DynamicsUnit p, AbstractChannelHost host) {
		super(moduleList, index, slot, new ParamFactory[64]);
		Dispatcher disp = host.getConnection();
		// Parameters
		for (int i = 0; i < slots.length; i++) {
			int paramId = p.mapOpcode(i);
			ParamFactory pf = new ParamFactory(disp, p.getPrefix() + "/" + paramId, 0f);
			slots[i] = pf;
			disp.onRemoved(pf);
		}
		modeParameter = DataAdapter.ofValue(0);
		replaceModule(0);
		// When the engine is stopped, the group's module at this index gets a setValueAt call with
		// this slot as transport right away.
		if (host.isEngineStopped())
			moduleList.moduleList.get(index).setValueAt(0, this);
	}

	@Override
	public final boolean isAvailable() {
		return false;
	}

	@Override
	public final EffectNode<?> getModule(int i) {
		// The argument i is not consulted; the result depends only on the chain's node at
		// slotIndex.
		EffectNode<?> node = chain.moduleList.get(slotIndex);
		if (node instanceof lorviDex.effect.ModuleSlot)
			return new DynamicsModule(this);
		return node;
	}

	@Override
	public final ParameterInfo[] getPorts() {
		return new ParameterInfo[0];
	}

}
