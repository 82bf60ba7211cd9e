/*
 * A mono channel type whose findControl scans the insert slots in order and returns the first Geq
 * effect assigned to one of them, or null when none is found.
 */
package lorviDex.chain;

import lorviDex.channel5.Channel;
import lorviDex.channel6.InsertSlot;
import lorviDex.channelstrip2.TagList;
import lorviDex.effect.EffectNode;
import lorviDex.effects7.Geq;
import lorviDex.util3.MainThreadExecutor;
import lorviDex.mixer7.ConsoleBase;

public class ProcessorLookup extends Channel {

	public TagList tagList;
	
	public ProcessorLookup(MainThreadExecutor dispatcher) {
		super(dispatcher);
	}
	
	@Override
	public boolean isStereo() {
		return false;
	}

	@Override
	public final Geq findControl(ConsoleBase<?> console) {
		
		// Each slot's return-route start value indexes console.effects.moduleList, so 3 selects
		// element 2. A slot holding a non-Geq effect is skipped and the scan goes on.
		for (InsertSlot slot : inserts) {
			
			Integer val = (Integer) slot.returnRoute.getStart().getValue();
			
			Geq geq = null;
			
			// 0 means no effect selected, otherwise 1-based effect index
			if (val != 0) {
				EffectNode fx = (EffectNode) console.effects.moduleList.get(val - 1);
				geq = (fx instanceof Geq) ? (Geq) fx : null;
			}
			
			if (geq != null) return geq;
		}
		
		return null;
	}
	
}
