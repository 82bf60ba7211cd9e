/*
 * Builds one effect chain out of three kinds of module, placed in order: FX slots, then ultra
 * slots, then dynamics slots, each kind reachable as a sublist by target number. Every module owns
 * a run of entries in one shared FloatValue array: FX and ultra modules get cacheCount entries
 * each and dynamics modules 18, and getSlotOffset finds a module's start in that same order. All
 * FX modules share one global delay-time parameter created here.
 */
package lorviDex.equalizer2;

import lorviDex.effect.EffectChain;
import lorviDex.effect.EffectNode;
import lorviDex.choice.ChoiceOption;
import lorviDex.components.NamedComponent;
import lorviDex.devices.FeedbackDelay;
import lorviDex.dynamics.DynamicsUnit;
import lorviDex.channel7.AbstractChannelHost;
import lorviDex.channel7.ChannelHost;
import lorviDex.mixer9.MixerFactory;
import lorviDex.observe.Property;
import lorviDex.messages.OpcodePacketSender;
import lorviDex.message4.SysexMessageSender;
import lorviDex.model2.FloatValue;
import lorviDex.views.ModuleView;

import java.util.ArrayList;
import java.util.List;

public class ModuleGroup extends EffectChain<EqModuleBase> {
	
	private final List<EffectNode<?>> fxModules, ultraModules, dynModules;
	private final int moduleCount, extraCount;
	
	public ModuleGroup(ChannelHost host) {
		// Defaults: 12 FX slots, 16 dynamics slots, no ultra slots and 16 cached values per FX
		// module, which gives a parameter array of 16 × 18 + 12 × 16 = 480 entries.
		this(host, 12, 16, 0, 16);
	}
	
	public ModuleGroup(AbstractChannelHost host,
	                   int fxSlots, int dynSlots, int ultraCount, int cacheCount) {
		
		extraCount = cacheCount;
		// moduleCount covers FX and ultra modules only; dynamics modules come after them and are
		// sized differently.
		moduleCount = fxSlots + ultraCount;
		int mCount = fxSlots + ultraCount + dynSlots;
		// Modules
		initModules(mCount);
		modules = new EqModuleBase[mCount];
		
		// Parameters
		parameterArray = new FloatValue[dynSlots * 18 + ultraCount * cacheCount +
			fxSlots * cacheCount];
		for (int i = 0; i < parameterArray.length; i++)
			parameterArray[i] = new FloatValue();
		
		MixerFactory mf = host.timer
			.find(MixerFactory.class);
		NamedComponent tmp = mf.fxTapTempo();
		// The global parameter's id is the tap-tempo component's id plus /4096, and it is handed
		// to onRemoved like the other parameters.
		mixParameter = host.metering
			.createFloatWith(tmp.objectId() + "/4096", 0f, new FeedbackDelay.DelayTimeParam("Global"));
		host.getConnection().onRemoved(mixParameter);
		
		for (int i = 0; i < fxSlots; i++) {
			SysexMessageSender aq = (SysexMessageSender) mf.createSource(i);
			// Each FX module gets its own sysex source and the shared global parameter; its module
			// index and slot index are both i.
			modules[i] = createDynamicsSlot(aq, i, i, host, mixParameter);
		}
		
		for (int i = 0; i < ultraCount; i++) {
			int offId = fxSlots + i;
			OpcodePacketSender aq = mf.opcodeSender(i);
			// The base createUltraSlot returns null, so these entries stay null unless a subclass
			// overrides it.
			modules[offId] = createUltraSlot(offId, i, aq, host);
		}
		
		for (int i = 0; i < dynSlots; i++) {
			int offId = fxSlots + ultraCount + i;
			DynamicsUnit aq = mf.createDynamicsUnit(i);
			// Dynamics modules keep both their absolute position offId and their position i among
			// the dynamics units.
			modules[offId] = new ModuleSlot(this, offId, i, aq, host);
		}
		
		// ----- Lists -----
		List<EffectNode<?>> l = moduleList;
		// subList returns views over moduleList, so these three lists follow its contents rather
		// than copying them.
		fxModules = l.subList(0, fxSlots);
		ultraModules = l.subList(fxSlots, fxSlots + ultraCount);
		dynModules = l.subList(fxSlots + ultraCount, fxSlots + ultraCount + dynSlots);
	}

	protected EqModuleBase createUltraSlot(int absoluteIndex, int relativeIndex, OpcodePacketSender aq, AbstractChannelHost ho) {
		return null;
	}

	protected EqModuleBase createDynamicsSlot(SysexMessageSender aq, int modIndex, int i, AbstractChannelHost host, Property globalPar) {
		return new PresetModule(this, modIndex, i, aq, host, 37, globalPar);
	}
	
	@Override
	public final List<ChoiceOption<String>> createItems() {
		// FX is always offered; UltraFX and DynFX only when their lists are non-empty, with
		// targets 1 and 2 matching getModuleList.
		List<ChoiceOption<String>> result = new ArrayList<>(3);
		result.add(ChoiceOption.of("FX", 0));
		if (!ultraModules.isEmpty())
			result.add(ChoiceOption.of("UltraFX", 1));
		if (!dynModules.isEmpty())
			result.add(ChoiceOption.of("DynFX", 2));
		return result;
	}
	
	@Override
	public final List<EffectNode<?>> getModuleList(int target) {
		// Any target other than 0, 1 or 2 gives a new empty list.
		return target == 1 ? ultraModules
			: target == 2 ? dynModules
			: target == 0 ? fxModules
			: new ArrayList<>(0);
	}
	
	@Override
	public final int getModuleCount() {
		return moduleCount;
	}
	
	@Override
	public final int getSlotOffset(int fxIndex) {
		// With the defaults, FX module 3 starts at 3 × 16 = 48, and dynamics module 13 at 16 × 12
		// + (13 − 12) × 18 = 210.
		return fxIndex < moduleCount ? fxIndex * extraCount
			: extraCount * moduleCount + (fxIndex - moduleCount) * 18;
	}
	
	@Override
	public final ModuleView createView(int g, int t) {
		// FX and ultra modules use the inherited view; dynamics modules get a plain ModuleView.
		return g < moduleCount ? super.createView(g, t)
			: new ModuleView(g, this);
	}
}
