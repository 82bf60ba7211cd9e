/*
 * Exposes a single "Mix Mode" list of Boolean settings, one per mix bus, each bound to that bus
 * channel's "busCfg" mode property and labelled with the channel's name.
 */
package lorviDex.control2;

import lorviDex.channel6.Params;
import lorviDex.datamodel.ContainerNode;
import lorviDex.group.Columns;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.slconsole.MixerPlugin;
import lorviDex.settings4.BaseSetting;
import lorviDex.settings4.ItemList;
import lorviDex.channel5.Channel;

import java.util.ArrayList;
import java.util.List;

public final class MixModeParameters extends ContainerNode implements Columns
{
	private final ConsoleBase<?> mixer;
	
	public MixModeParameters(MixerPlugin plugin)
	{
		mixer = plugin;
	}
	
	@Override
	public List<ItemList<BaseSetting<?>>> getFilters()
	{
		ArrayList<ItemList<BaseSetting<?>>> panes = new ArrayList<>();
		ItemList<BaseSetting<?>> pane = new ItemList<>("Mix Mode");
		// Mix channels start at the bus offset, so an offset of 40 with 16 mixes reads channels 40
		// through 55. The label is the name's value at call time, and the list is rebuilt on each
		// call.
		for (int i = 0; i < this.mixer.model.mixBus.count; i++) {
			Channel ch = this.mixer.channels[i + this.mixer.model.mixBus.offset];
			Property<Boolean> pro =
					ch.properties.getOrCreateGroup("busCfg").getAdapterByName(Params.mode.key);
			pane.add(
					new BaseSetting<Boolean>(ch.config.nameControl.getValue(), pro)
							.setHint("Defines how the sends to this mix should behave"));
		}
		panes.add(pane);
		return panes;
	}
}
