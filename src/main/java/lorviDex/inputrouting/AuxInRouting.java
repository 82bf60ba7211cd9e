/*
 * Sets up routing with one AUX1-4 input block and an empty output array; the block is registered,
 * exposed as the auxBlocks entry and wrapped as the one-element aux source that route rows read.
 */
package lorviDex.inputrouting;

import lorviDex.data.DataAdapter;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.mixer19.MixerApp;
import lorviDex.observe.Property;

/**
 * Routing with a single AUX1-4 input block and no output blocks.
 */
public final class AuxInRouting extends InputRouting {
	
	public AuxInRouting(MixerApp model, Dispatcher set) {
		super(model, set);
		outBlocks = new Property[0];
		auxBlock = model.metering.createInt("/config/routing/IN/AUX1-4", 0);
		set.onRemoved(auxBlock);
		addEntry("auxBlocks", auxBlock).attach().commit();
		auxBlockSource = DataAdapter.ofValue(new Property[]{ auxBlock });
	}
}
