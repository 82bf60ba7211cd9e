package lorviDex.inputrouting;

import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.GroupBlock;
import lorviDex.datanode.NodeEntry;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.mixer19.UserRoutingMixerApp;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.annotations.Index;

/**
 * Adds PLAY input routing, selected by the route switch instead of the IN routing.
 */
public class PlayRouting extends XlrOutRouting {
	@Index(index = 1)
	public final Property<Integer> routeSwitch;
	public @Index(index = 1)
	Property<Integer>[] playInputBlocks;
	public @Index(index = 1)
	Property<Integer> playAuxBlock;

	public PlayRouting(final UserRoutingMixerApp model, Dispatcher set) {
		super(model, set);
		// Created after super(), so the base routes already point to the IN and AUX blocks.
		this.routeSwitch = model.metering.createInt("/config/routing/routswitch", 0);
		addEntry("inBlockLayer", routeSwitch).attach().commit();
		set.onRemoved(routeSwitch);
		playInputBlocks = buildRoutingBlocks(model.metering, "PLAY");
		playAuxBlock = model.metering.createInt("/config/routing/PLAY/AUX", 0);
		addEntry("playAuxBlocks", playAuxBlock).attach().commit();
		set.onRemoved(playAuxBlock);
		ContainerNode b = new GroupBlock();
		NodeEntry entry = b.createEntry();
		entry.name = "playInputBlocks";
		entry.attach().commit();
		for (Property<Integer> p : playInputBlocks) {
			b.addNamedProperty("", p);
			set.onRemoved(p);
		}
		
		addChild(b, false);
		routeSwitch.addListener(new DataListener() {
			@Override
			public final void dataChanged(Object newValue, Object origin) {
				// The choice is made on the new value. When the new value is 0 the IN
				// and AUX blocks are selected, and otherwise the PLAY blocks are. Both branches
				// notify listeners so the route rows re-read their sources.
				if ((Integer) newValue == 0) {
					inBlockSource.setValue(inBlocks, this);
					// A new single-element array is built each time, so the source property always
					// receives a fresh value.
					auxBlockSource.setValue(new Property[]{auxBlock}, this);
					notifyListeners();
				} else {
					inBlockSource.setValue(playInputBlocks, this);
					auxBlockSource.setValue(new Property[]{playAuxBlock}, this);
					notifyListeners();
				}
			}
		});
	}
	
}
