package lorviDex.inputrouting;

import lorviDex.binding7.Track;
import lorviDex.data.DataAdapter;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.GroupBlock;
import lorviDex.datanode.NodeEntry;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.mixer19.AbstractMixerApp;
import lorviDex.observe.Property;
import lorviDex.outputs.OptionListBase;
import lorviDex.routing12.BasicSourceList;

import java.util.List;

/**
 * Routing with an aux input block and XLR output blocks.
 */
public class XlrOutRouting extends InputRouting {

	public XlrOutRouting(final AbstractMixerApp model, Dispatcher set) {
		super(model, set);
		auxBlock = model.metering.createInt("/config/routing/IN/AUX", 0);
		set.onRemoved(auxBlock);
		addEntry("auxBlocks", auxBlock).attach().commit();
		// Set after super() so that it exists before initRoutes builds the aux route.
		auxBlockSource = DataAdapter.ofValue(new Property[]{auxBlock});
		// Four output blocks of four XLR outputs each, covering outputs 1-16.
		outBlocks = new DataAdapter[4];
		outBlocks[0] = model.metering.createInt("/config/routing/OUT/1-4", 0);
		outBlocks[1] = model.metering.createInt("/config/routing/OUT/5-8", 1);
		outBlocks[2] = model.metering.createInt("/config/routing/OUT/9-12", 2);
		outBlocks[3] = model.metering.createInt("/config/routing/OUT/13-16", 3);
		ContainerNode b = new GroupBlock();
		NodeEntry entry = b.createEntry();
		entry.name = "xlrOutBlocks";
		entry.attach().commit();
		for (Property<Integer> p : outBlocks) {
			set.onRemoved(p);
			b.addNamedProperty("", p);
		}

		addChild(b, false);
	}
	
	@Override
	public List<Track> listChannels(boolean extended) {
		OptionListBase ls = new BasicSourceList("", 0, null, 4);
		List l = ls.cells;
		// Each pass shifts the list left while j moves on, so every other entry is dropped:
		// non-extended mode keeps the entries at even indices, extended mode those at odd ones.
		for (int i = l.size() / 2 + (extended ? 0: 1), j = (extended ? 0: 1); j < i; j++) {
			l.remove(j);
		}
		
		return l;
	}

}
