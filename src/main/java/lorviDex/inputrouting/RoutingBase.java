/*
 * Holds the block arrays and route table shared by the routing models, and builds the AES50 rows
 * through the createInputRoute hook. Subclasses fill the arrays and sources. initRoutes must run
 * after construction, because createRoutes reads sources that subclass constructors assign.
 */
package lorviDex.inputrouting;

import lorviDex.binding7.RowSet;
import lorviDex.binding7.TableModel;
import lorviDex.binding7.Track;
import lorviDex.format.Formatter2;
import lorviDex.mixer19.MixerAppBase;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.outputs.OptionListBase;
import lorviDex.devices.VirtualDevice;
import lorviDex.annotations.Index;
import lorviDex.usersettings.MixerSettings;

import java.util.List;

/**
 * Base for the routing models.
 */
public abstract class RoutingBase extends TableModel.AbstractModel {
	/**
	 * Each value is an array of block properties, and route rows read through it, so the array can
	 * be swapped.
	 */
	public Property<Property<Integer>[]> inBlockSource, auxBlockSource;
	public RowSet<Track> routes;
	
	public @Index(index = 1)
	Property<Integer>[] outBlocks;
	public @Index(index = 1)
	Property<Integer>[] aesBlocks;
	public @Index(index = 1)
	Property<Integer>[] cardBlocks;
	public @Index(index = 1)
	Property<Integer>[] inBlocks;
	public @Index(index = 1)
	Property<Integer> auxBlock;
	
	/**
	 * Until this runs, routes is null, and getColumns returns it whatever the selection.
	 */
	public final void initRoutes(final MixerAppBase app) {
		routes = createRoutes(app);
	}
	
	@Override
	public final RowSet<Track> getColumns(int selection) {
		return routes;
	}
	
	@Override
	public final VirtualDevice createDevice(final ConsoleBase<?> cons, MixerSettings caps) {
		return null;
	}
	
	public final RowSet<Track> buildAes50Routes() {
		RowSet<Track> list = new RowSet();
		int offset = 0;
		String[] nms, str = nms = new String[]{"-A ", "-B "};
		for (int len = nms.length, i = 0; i < len; i++) {
			String nm = str[i];
			// Arguments evaluate left to right, so row k gets offset k and aesBlocks[k]; page
			// numbering restarts at 1 for each port.
			for (int j = 0; j < 6; j++) list.addRow(createInputRoute("AES50" + nm + Formatter2.pageRange(j + 1, 0, 8), offset, aesBlocks[offset++]));
		}
		return list;
	}
	
	protected abstract RowSet createRoutes(MixerAppBase model);
	
	protected abstract OptionListBase createInputRoute(String name, int offset, Property<Integer> block);
	
	public abstract List<Track> listChannels(boolean extended);

}
