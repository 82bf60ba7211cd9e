/*
 * An item type that shows a list of knobs built by Knob::new, configured by two values in the
 * item's extra data: c, the action code handed to a ValueDispatcher, and ro, which makes the list
 * read-only. createItem builds the list from the settings read last, and its view passes the
 * channel and console to the list on each draw.
 */
package lorviDex.channel;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.app.Context;
import lorviDex.itemtypes.ItemInstance;
import lorviDex.itemtypes.ItemType;
import lorviDex.channel5.Channel;
import lorviDex.menu.MenuBuilder;
import lorviDex.menu.OptionFactory;
import lorviDex.pad.ItemList;
import lorviDex.pad.ValueDispatcher;
import lorviDex.mixer.MixTarget;
import lorviDex.prefs.SettingsView;
import lorviDex.widget3.StateController;
import lorviDex.strip.LayoutItem;
import lorviDex.dial.Knob;

public final class SendSliderItem extends ItemType<ItemList>
{
	private int action;
	private boolean readOnly;
	
	public SendSliderItem(LayoutItem layoutItem)
	{
		super(layoutItem);
		// Two rows, expressed in grid units as a float.
		layoutItem.height = lorviDex.ui3.Metrics.rowHeight * 2.f / lorviDex.ui3.Metrics.gridSize;
		// Runs here so action and readOnly are set before the first createItem.
		loadSettings();
	}
	
	@Override
	public final void loadSettings()
	{
		// Defaults are action 1, which is Open Overview in the choices below, and not read-only.
		this.action = this.item.extra.getInt("c", 1);
		this.readOnly = this.item.extra.getBoolean("ro", false);
	}
	
	@Override
	public final lorviDex.menu.ItemList buildOptions()
	{
		// The numbers are the values stored under c and handed on as the action code.
		lorviDex.choice.ChoiceOption[] choices =
		{
			lorviDex.choice.ChoiceOption.of("None", 0),
			lorviDex.choice.ChoiceOption.of("Open Overview", 1),
			lorviDex.choice.ChoiceOption.of("Sends on fader", 2)
		};
		
		lorviDex.menu.ItemList items = new lorviDex.menu.ItemList();
		
		MenuBuilder menuBuilder = new MenuBuilder("Behavior");
		OptionFactory.ChoiceFactory clickOption = OptionFactory.ofChoice("Click");
		clickOption.choices = choices;
		// Both options write to the same keys in item.extra that loadSettings reads.
		menuBuilder.addOption(clickOption.bind("c", this.item.extra).setLabel("Action when pressing the item"));
		menuBuilder.addOption(OptionFactory.ofBoolean("Readonly").bind("ro", this.item.extra).setLabel("Makes the send sliders read-only"));
		items.add(menuBuilder);
		return items;
	}
	
	@Override
	public final ItemInstance<ItemList> createItem(Context context, SettingsView settingsView, ConsoleBase<?> consoleBase, StateController stateController)
	{
		ItemList adapter = new ItemList(context, Knob::new);
		adapter.interactive = true;
		adapter.readOnly = this.readOnly;
		adapter.listener = new ValueDispatcher(context, this.action);
		return new SendSliderView(adapter, this);
	}
	
	static final class SendSliderView extends ItemInstance<ItemList>
	{
		public SendSliderView(ItemList itemList, SendSliderItem sendSliderItem)
		{
			super(itemList, sendSliderItem);
		}
		
		/**
		 * Ignores groupPipe and y and only passes channel and console to the list's update.
		 */
		@Override
		public final void draw(Channel channel, MixTarget groupPipe, int y, ConsoleBase<?> consoleBase)
		{
			((ItemList) this.view).update(channel, consoleBase);
		}
	}
}
