/*
 * Shows one channel's presets in a table and lets the user add, load, overwrite or delete them,
 * closing once a preset is applied. populate() fetches the channel and user preset managers from
 * console.timer. It builds a PresetRows model from the channel presets and binds it to a
 * slot-filtered view of the user presets, then installs it in a reused PresetListPage. Row clicks
 * and activations come back through ItemListener because the page registers itself as the table's
 * listener. channelId is persisted through saveState/restoreState and must be set before
 * populate(), as ChannelBinder does.
 */
package lorviDex.ducker;

import lorviDex.base.BaseWidget;
import lorviDex.effects5.Effect;
import lorviDex.effects5.SlotFilter;
import lorviDex.layout8.FlexLayout;
import lorviDex.menu2.MenuItem;
import lorviDex.notify.NoticeDispatch;
import lorviDex.observe.ObservableList;
import lorviDex.page.PageContext;
import lorviDex.pages.ViewPage;
import lorviDex.popup.Dialog;
import lorviDex.popup.ListPopup;
import lorviDex.popup.PopupBuilder;
import lorviDex.preset.ChannelPresetManager;
import lorviDex.preset.UserPresetManager;
import lorviDex.rows.AbstractRowModel;
import lorviDex.rows.Row;
import lorviDex.devson.DevsonObject;
import lorviDex.table.Column;
import lorviDex.table.ItemListener;
import lorviDex.table.ListView;
import lorviDex.table.TableView;
import lorviDex.app.Context;
import lorviDex.ui3.Metrics;

public final class ChannelLibrary extends ViewPage implements ItemListener
{
	/** The window context the library shows in (ViewPage.host is the app's context). */
	private final Context host = context;
	/**
	 * Created on the first populate() and reused on later ones; only its table model is replaced
	 * each time.
	 */
	private PresetListPage presetList; 
	private ChannelPresetManager presetBank;
	private UserPresetManager libraryLookup;
	/**
	 * Zero-based channel index. The title adds one, so 0 reads "Ch 1 Library", and
	 * onPresetSelected uses it to index console.channels.
	 */
	public int channelId = 0;
			
	public ChannelLibrary(PageContext pc)
	{
		// 104 is also the id under which ObjectProvider creates this page and ChannelBinder
		// fetches it.
		super(pc, 104);
	}

	// SECTION: state handling
	@Override
	public final void saveState(DevsonObject so)
	{
		so.putInt("chIdX", channelId);
	}

	@Override
	public final void restoreState(DevsonObject so)
	{
		channelId = so.getInt("chIdX", channelId);
	}

	// SECTION: view scoped
	@Override
	public final void populate()
	{
		host.setTitle("Ch "+(channelId+1)+" Library");
		host.setSubtitle(null);

		// get libraries
		presetBank = console.timer.find(ChannelPresetManager.class);
		// Either lookup may come back null, so both are tested before any list is built.
		libraryLookup = console.timer.find(UserPresetManager.class);
		
		// panel for preset content
		if(presetBank!=null && libraryLookup!=null)
		{	
			presetList = presetList==null ? new PresetListPage(host, this) : presetList;
			PresetRows rows = new PresetRows(presetBank);
			// The channel-bank rows added by the PresetRows constructor stay fixed, while user
			// presets arrive through this bound list and are placed after them.
			rows.bindSource((ObservableList)new SlotFilter((lorviDex.observable.ObservableList)libraryLookup.presets, 5));
			presetList.presetRows.setModel(rows);

			host.setContent(presetList);
		}
		else
		{
			// Without both managers the page reports a notice and closes itself rather than
			// showing an empty table.
			NoticeDispatch.report(host, "Update your firmware to use this feature", 1);
			host.close();
		}
	}
	
	@Override
	public final void release()
	{
		// presetList exists only if a populate() found both managers, so there may be nothing to
		// dispose.
		if(presetList==null)
			return;
		
		presetList.dispose();
	}	

	// SECTION: view commands
	@Override
	public final boolean onMenuItem(int menuCommand)
	{
		switch(menuCommand)
		{
			// 37 is the id that addMenuItems registers for "New preset".
			case 37:
			{
				PopupBuilder dialog = new PopupBuilder(host, store);
				dialog.title = "New preset";
				dialog.okLabel = "Save";
				dialog.setInputType(8);
				dialog.show((String name)->
				{
					// The entered name is saved for this page's channel through the user preset
					// manager.
					libraryLookup.savePreset(channelId, name);
					return true;
				});
				break;
			}
			
			default:
				// Any id other than 37 returns false; 37 returns true once the dialog is shown.
				return false;
		}
		
		return true;
	}	

	@Override
	public final void addMenuItems(MenuItem menu)
	{
		menu.addItemWithId(37, "New preset", "new", 0);
	}
	
	// SECTION: view scoped
	static final class PresetRows extends AbstractRowModel
	{
		/**
		 * Count of channel-bank presets added in the constructor, used as the index offset for
		 * rows reported by the bound list.
		 */
		private final int rowCount; 

		public PresetRows(ChannelPresetManager chPresets)
		{
			int count = 0;
			
			for(Effect preset : chPresets.presets)
			{
				count++;
				this.add(toRow(preset));
			}
			
			this.rowCount = count;
		}
		
		private static Row<Effect> toRow(Effect p)
		{
			// Three cells in column order; the third is "User" for user presets and the other
			// literal for bank presets.
			return newRow(p, p.getLabel(), p.getDisplayName(), 
							  p.isUser() ? "User" : "A&H"); 
		}

		
		// Row indices handed to the base model are shifted past the
		// preset rows added in the constructor.

		@Override
		public final void onInserted(Object r, ObservableList visitor, int index, int depth)
		{
			// Example: with 3 bank presets, a user preset inserted at list index 0 reaches the
			// base model as row 3.
			super.onInserted((Effect)r, visitor, index+rowCount, depth);
		}

		@Override
		public final void onSet(Object a, Object b, ObservableList visitor, int index, int depth)
		{
			super.onSet((Effect)a, (Effect)b, visitor, index+rowCount, depth);
		}

		@Override
		public final void onRemoved(Object r, ObservableList visitor, int index, int depth)
		{
			super.onRemoved((Effect)r, visitor, index+rowCount, depth);
		}

		@Override
		public final Row toRow(Object r)
		{
			// Routes the untyped conversion used by the base model to the Effect overload above.
			return toRow((Effect)r);
		}
	}
	
	@Override
	public final void onItemClick(int id, Object r)
	{
		final Effect pres = ((Row<Effect>)r).value;

		// Bank presets are applied at once; only user presets get the option sheet.
		if(!pres.isUser())
		{
			onPresetSelected((Row<Effect>)r);
			return;
		}
		
		ListPopup sheet = new ListPopup(host);
		// option is the array position: 0 deletes after confirmation, 1 loads, and any other value
		// overwrites after confirmation.
		sheet.setItems(new String[]{"Delete", "Load", "Overwrite"}, (int option)->
		{
			if (option == 0)
			{
				Dialog confirm = new Dialog(host, "Delete preset "+pres.getLabel()+"?");
				confirm.setTitle("Delete preset?");
				// The delete runs only from Yes; No is given a null handler.
				confirm.addButton("Yes", which->libraryLookup.deletePreset(pres)); 
				confirm.addButton("No", null);
				confirm.buildMenu();
			}
			else
			if (option == 1)
				onPresetSelected((Row<Effect>) r);
			else
			{
				Dialog confirm = new Dialog(host, "Overwrite preset "+pres.getLabel()+"?");
				confirm.setTitle("Overwrite preset?");
				// Overwrite stores this page's channel into the chosen user preset.
				confirm.addButton("Yes", which->libraryLookup.overwritePreset(pres, channelId)); 
				confirm.addButton("No", null);
				confirm.buildMenu();
			}
		});
		
		sheet.buildMenu();	
	}

	@Override
	public final void onItemChanged(int index, int id, Object data)
	{
		final Row<Effect> row = (Row<Effect>)data;
	}

	@Override
	public final void onItemActivated(int index, Object data)
	{
		// Activation applies the preset directly for both kinds, skipping the option sheet.
		onPresetSelected((Row<Effect>)data);
	}
	
	private void onPresetSelected(Row<Effect> row)
	{
		Effect preset = row.value;
		
		// Both managers receive the channel's routing index, not channelId itself.
		int channel = console.channels[channelId].routeInfo.index;

		if(preset.isUser())
			libraryLookup.sendSelect(channel, preset.getId());
		else
			presetBank.applyChannelPreset(channel, preset.getId());

		// The page closes after every apply, whichever manager handled it.
		host.close();
	}
	
	// SECTION: child views
	static final class PresetListPage extends BaseWidget
	{
        final ListView<Row<Effect>> presetRows;
		
		public PresetListPage(Context context, ChannelLibrary owner)
		{
			super(context);

			presetRows = new TableView<>(this.context);
			Column[] columns = new Column[]{new Column("Name", true, .5f),
					   new Column("Scope", true, .1f),
					   new Column("Type", true, .1f)};
			
			presetRows.setColumns(columns);
			// Routes the table's item events to the owning ChannelLibrary.
			presetRows.itemListener = owner;
			
			addChild(presetRows);
		}

		@Override
		public final void layoutChildren()
		{
			FlexLayout layout = new FlexLayout(2, Metrics.spacing);
			layout.crossSizeMode = 1;
			
			presetRows.setSize(-1.0f, -1.0f);
			layout.add(presetRows);
			
			layout.clearSpacing();
			// The table is the only child and is laid out over this widget's bounds with spacing
			// cleared.
			layout.setBounds(x, y, width, height);
		}
	}
}
