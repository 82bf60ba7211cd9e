/*
 * Shows stored app settings as a table with one column per settings scope, and lets the user save,
 * load, rename, share and delete them. SettingsTable builds the columns, scope toggles and
 * filters, and rebuildRows fills visibleRows either from the current session or, with "Show all",
 * from every mixer model's storage folder. Clicking a row opens a menu built from the actions
 * array. Its ids go through onRowAction to dialogs and to the Save, Load and Delete listeners,
 * which act on the session with selectedScopes and then refresh the list. initView registers the
 * screen as the session listener so run() refreshes the rows, and releaseView removes it.
 */
package lorviDex.settings5;

import lorviDex.table.Column;
import lorviDex.table.ItemListener;
import lorviDex.table.ListView;
import lorviDex.table.TableView;
import lorviDex.rows.Row;
import lorviDex.rows.RowListener;
import lorviDex.rowviews.ActionPanel;
import lorviDex.cloud.Cloud;
import lorviDex.pages.ViewPage;
import lorviDex.app.Context;
import lorviDex.util.ByteStrings;
import lorviDex.app3.MainFrame;
import lorviDex.bindings.ScopeBinding;
import lorviDex.base.BaseWidget;
import lorviDex.observable.ObservableList;
import lorviDex.data.DataAdapter;
import lorviDex.devson.DevsonObject;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer8.AbstractMixer;
import lorviDex.mixer8.Brand;
import lorviDex.mixer8.Mixer;
import lorviDex.layout8.AlignBox;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.menu2.MenuItem;
import lorviDex.menu2.MenuPopup;
import lorviDex.mix2.MixService;
import lorviDex.notify.NoticeDispatch;
import lorviDex.observe.Property;
import lorviDex.popup.Dialog;
import lorviDex.popup.ExportPopup;
import lorviDex.popup.ExportPopup.ExportTarget;
import lorviDex.popup.ExportPopup.TempFileCleaner;
import lorviDex.popup.PopupBuilder;
import lorviDex.popup.SettingsImporter;
import lorviDex.profile.SettingsInfo;
import lorviDex.profile.SettingsManager;
import lorviDex.profile.SettingsScope;
import lorviDex.settings4.Callback;
import lorviDex.settings4.Identifier;
import lorviDex.settings4.SettingsBatchException;
import lorviDex.settings4.SettingsLoadException;
import lorviDex.storage.AppStorage;
import lorviDex.storage.StorageException;
import lorviDex.storage.ZipUtils;
import lorviDex.target.Target2;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.page.PageContext;
import lorviDex.widget3.BindableButton;
import lorviDex.toggle.ToggleRow;
import lorviDex.handlers.Handler;
import lorviDex.toggle.Selector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The screen is the table's item listener, each row renderer's action listener and the session
 * callback.
 */
public final class SettingsScreen extends ViewPage implements ItemListener, RowListener, Callback {
	private SettingsTable settingsList;
	
	private String fileName;
	Cloud shareManager;

	/**
	 * Scope ids used by save, load and scoped delete; each scope toggle is bound to this list
	 * through a ScopeBinding in updateRows.
	 */
	final List<Integer> selectedScopes = new ArrayList<Integer>();
	/**
	 * The first MenuItem argument is the id that onRowAction switches on, so array order only sets
	 * the menu order: Share has id 3 but is fourth, Delete is id 2 but last.
	 */
	private final MenuItem[] actions = {
			new MenuItem(0, "Load", "folder", 0),
			new MenuItem(1, "Save", "save", 0),
			new MenuItem(4, "Rename", "ic_action_labels", 0),
			new MenuItem(3, "Share", "cloud", 0),
			new MenuItem(2, "Delete", "trash", 0) };

	public SettingsScreen(PageContext context) {
		super(context, 18);
	}

	@Override
	public final void restoreState(DevsonObject state) {
		super.restoreState(state);
		// Restored after the parent state; fileName is null when no "file" entry was saved.
		fileName = state.getString("file", null);
	}

	@Override
	public final void initView() {
		// service is cast to both MixService and MainFrame here and below, so it must be both or a
		// ClassCastException is thrown.
		shareManager = new Cloud(context, (MixService) service);
		context.setTitle("App Settings");
		context.setSubtitle("Save/Load");
		
		// With nothing selected, every key of the session's scopeMap becomes selected.
		if (selectedScopes.isEmpty())
			selectedScopes.addAll(((MainFrame) service).session.scopeMap.keySet());
		settingsList = new SettingsTable(context, actions, (MixService) service, new DismissListener(), this);
		// settingsList must be assigned first, because refreshList does nothing while it is null.
		refreshList();
		
		context.addView(settingsList);
		((MainFrame) service).session.setListener(this);
	}

	@Override
	public final void releaseView() {
		// The session may be null here, so the listener is only cleared when it exists.
		if (((MainFrame) service).session != null)
			((MainFrame) service).session.setListener(null);
		if (settingsList != null) {
			settingsList.dispose();
			settingsList = null;
		}
		// Clearing the selection makes the next initView reselect all scopes.
		selectedScopes.clear();
	}

	@Override
	public final void saveState(DevsonObject state) {
		super.saveState(state);
		state.putString("file", fileName);
	}

	@Override
	public final void populateMenu(lorviDex.menu2.MenuItem menu) {
		// Ids 1 and 2 are the cases handled in onMenuItemSelected.
		menu.addItemWithId(1, "New", "new", 0);
		menu.addItemWithId(2, "Import", "import_export", 0);
	}

	@Override
	public final boolean onMenuItemSelected(int itemId) {
		switch (itemId) {
		case 1:
			// "New" asks for a name checked against the first name filter, then saves right away
			// through SaveListener, with no overwrite prompt; SaveListener ignores the button id
			// 0.
			PopupBuilder builder = new PopupBuilder(context, store);
			builder.addItem(SettingsManager.nameFilters()[0]);
			builder.title = "Save Settings";
			builder.show(name -> {
				new SaveListener(name).onClick(0);
				return true;
			});
			return true;
		case 2:
			store.init(context);
			return true;
		default: return false;
		}
	}

	@Override
	public final void run() {
		// Called back by the session after this screen registers as its listener; it reloads the
		// rows.
		refreshList();
	}

	/**
	 * Does nothing before initView or after releaseView, while settingsList is null.
	 */
	final void refreshList() {
		if (settingsList != null)
			settingsList.updateRows(selectedScopes,this);
	}

	private void confirmLoad(SettingsInfo settings) {
		Dialog dialog = new Dialog(context, "Load settings " + settings.name + "?");
		dialog.setTitle("Load settings");
		dialog.addButton("Yes", new LoadListener(settings));
		dialog.addButton("No", null);
		dialog.buildMenu();
	}

	/**
	 * Action ids: 0 load, 1 overwrite, 2 delete, 3 share, 4 rename; any other id does nothing.
	 */
	private void onRowAction(int actionId, SettingsInfo settings) {
		switch (actionId) {
		case 2: {
			// "All" deletes the whole folder through the session; "Scoped" deletes only the files
			// of the selected scopes.
			Dialog dialog = new Dialog(context, "Delete all settings in '" + settings.name + "' or only scoped?");
			dialog.setTitle("Delete settings");
			dialog.addButton("All", new DeleteListener(settings, false));
			dialog.addButton("Scoped", new DeleteListener(settings, true));
			dialog.buildMenu();
			return;
		}
		case 0:
			confirmLoad(settings);
			return;
		case 1: {
			Dialog dialog = new Dialog(context, "Overwrite settings " + settings.name + "?");
			dialog.setTitle("Save settings");
			// Overwriting reuses the existing name, so SaveListener saves the current console
			// state for selectedScopes under it.
			dialog.addButton("Yes", new SaveListener(settings.name));
			dialog.addButton("No", null);
			dialog.buildMenu();
			return;
		}
		case 4:
			// The match is exact and case-sensitive, so only a settings entry named exactly
			// "default" is blocked.
			if (settings.name.equals("default")) {
				NoticeDispatch.report(context, "Default can't be renamed", 0);
				return;
			}
			PopupBuilder builder = new PopupBuilder(context, store);
			builder.addItem(SettingsManager.nameFilters()[0]);
			builder.title = "Rename " + settings.name;
			builder.message = settings.name;
			// Returns true after the rename and refresh succeed; on failure it shows an error
			// dialog and returns false to the popup.
			builder.show(newName -> {
				try {
					((MainFrame) service).session.rename(settings.folder, newName, false);
					refreshList();
					return true;
				} catch (IOException | SettingsLoadException e) {
					Dialog.create(context, "Rename failed", e.getMessage()).buildMenu();
					return false;
				}
			});
			return;
		case 3:
			new ExportPopup(context, "Share settings", new ExportTarget() {
				@Override
				public final File getFile() throws IOException {
					// The temp file is named after the settings name passed through
					// ByteStrings.toFileName, plus SettingsImporter's extension suffix, and holds
					// a zip of the whole settings folder.
					File tmp = ((MainFrame) service).fileStore.getTempFile(
							ByteStrings.toFileName(settings.name) + SettingsImporter.extensionSuffix);
					ZipUtils.zipFiles(settings.folder, new FileOutputStream(tmp), null, null);
					return tmp;
				}
				@Override
				public final void exportTo(File tmp, TempFileCleaner cleaner) {
					// The zip and its cleaner are passed to the Cloud upload.
					shareManager.uploadStashFile(tmp, cleaner);
				}
			}).buildMenu();
			return;
		}
	}

	/**
	 * Saves the console's current context under the given name for the selected scopes. On
	 * IOException it shows a dialog and skips the refresh.
	 */
	final class SaveListener implements ClickListener {
		private final String settingsName;
		SaveListener(String name) {
			this.settingsName = name;
		}
		@Override
		public void onClick(int buttonId) {
			Target2 target = ((MainFrame) service).console.getContext();
			try {
				((MainFrame) service).session.create(settingsName, selectedScopes, target);
			} catch (IOException e) {
				Dialog.create(context, "Save failed", e.getMessage()).buildMenu();
				return;
			}
			refreshList();
		}
	}

	/**
	 * Applies the stored settings for the selected scopes. The list is not refreshed afterwards,
	 * because loading does not change which settings exist.
	 */
	final class LoadListener implements ClickListener {
		private final SettingsInfo settings;
		LoadListener(SettingsInfo settings) {
			this.settings = settings;
		}
		@Override
		public void onClick(int buttonId) {
			try {
				((MainFrame) service).session.load(settings,selectedScopes);
			} catch (IOException | SettingsBatchException e) {
				Dialog.create(context, "Load failed", e.getMessage()).buildMenu();
			}
		}
	}

	public final int getPriority() {	return 0; }
	
	@Override
	public final void onItemClick(int rowIndex, Object rowObject) {
		// Unchecked cast: the row object comes from the SettingsRowMapper model, so it is a
		// Row<SettingsRow>.
		Row<SettingsRow> row = (Row<SettingsRow>) rowObject;
		SettingsInfo settings = row.value.settings;
		// Shows the same actions array as a popup titled with the settings name, routing the
		// chosen id to onRowAction.
		MenuPopup.create(context, settings.name, actions, actionId -> onRowAction(actionId, settings))
		.buildMenu();
	}

	@Override public final void onItemChanged(int eventId, int col, Object row) {}
	@Override public final void onItemActivated(int itemId, Object row) {
		// Activating a row goes straight to the load confirmation.
		confirmLoad(((Row<SettingsRow>) row).value.settings);
	}
	@Override public final void onItemChanged(int actionId, Object row) {
		// Action buttons in a row renderer report here with the MenuItem id.
		onRowAction(actionId, ((Row<SettingsRow>) row).value.settings);
	}
	
	/**
	 * scoped is true for every row from the current session. In "Show all" mode it is true only
	 * for the current mixer id and model section.
	 */
	public static final class SettingsRow {
		public final SettingsInfo settings;
		public final boolean scoped;
		SettingsRow(SettingsInfo settings, boolean scoped) {
			this.settings = settings;
			this.scoped = scoped;
		}
	}
	static final class SettingsRowRenderer extends ActionPanel {
		public SettingsRowRenderer(Context app, int resId, Column[] header, MenuItem[] actions) {
			super(app, resId, header, actions);
		}
		@Override
		public final void update(Property[] rowProps, Object bind) {
			Row<SettingsRow> row = (Row<SettingsRow>) bind;
			super.update(rowProps, row);
			// Passes scoped as the checked state of the actions with ids 1 (Save) and 4 (Rename).
			actions.setChecked(1, row.value.scoped);
			actions.setChecked(4, row.value.scoped);
		}
	}
	/**
	 * Holds the settings table and its filter bar. visibleRows is the source that the table model
	 * is rebound to on each updateRows.
	 */
	static final class SettingsTable extends BaseWidget {
		final ObservableList<SettingsRow> visibleRows;
		private final ListView<Row<SettingsRow>> rowSource;
		private final Selector scopeFilter;
		private final BindableButton[] scopeToggles;
		private final Selector filterSelector;
		private final BindableButton showAllToggle;
		/**
		 * Starts false, so only the current session is listed; every change calls rebuildRows
		 * through the listener added in the constructor.
		 */
		private final Property<Boolean> showAllState = DataAdapter.ofValue(Boolean.FALSE);
		private final Handler<ToggleRow> communityFilter;
		private final MixService settings;
		final List<Identifier> scopeList;

		public SettingsTable(Context context, MenuItem[] actions, MixService settings, DismissListener listener, SettingsScreen screen) {
			super(context);

			this.visibleRows = new ObservableList<>();
			this.rowSource = new TableView<>(context);
			this.scopeFilter = new Selector(context,"Scope",1);
			this.filterSelector = new Selector(context,"Filter");
			this.showAllToggle = new BindableButton(context, "Show all");
			this.communityFilter = new Handler<>(context, new ToggleRow(context, "cloud", "Community"), 0);
			this.settings = settings;
			
			SettingsManager manager = settings.session;
			// The order of scopeMap.values() fixes the column order. Headers, toggles and mapper
			// cells all index this list, so they stay aligned.
			List<Identifier> scopeList = new ArrayList<>(manager.scopeMap.size());
			for (SettingsScope scope : manager.scopeMap.values()) scopeList.add(scope.getIdentifier());
			this.scopeList = scopeList;

			communityFilter.clickListener = listener;
			int i = 0;
			// Name, one column per scope, Mixer and the actions column: with 2 scopes that is 5
			// columns, the same as the mapper's 5 cells.
			Column[] headers = new Column[3 + scopeList.size()];
			headers[i++] = new Column("Name", true, 0.8f);
			for (int j = 0; j < scopeList.size(); j++)
				headers[i++] = new Column(scopeList.get(j).label, true, 0.25f);
			headers[i++] = new Column("Mixer", true, 0.3f);
			headers[i] = ActionPanel.createActionsColumn(actions,0.8f);
			rowSource.setColumns(headers);
			// Each renderer gets the shared actions array and reports its action clicks to the
			// screen.
			rowSource.rowFactory = (ctx, resId, head) -> { SettingsRowRenderer renderer = new
					SettingsRowRenderer(ctx,resId,head,actions);
				renderer.listener = screen;
				return renderer;
			};
			addWidget(rowSource);
			addWidget(communityFilter);
			
			showAllState.addListener((newValue,origin) -> rebuildRows());
			showAllToggle.bindValue(showAllState);
			filterSelector.addWidget(showAllToggle);
			addWidget(filterSelector);
			
			this.scopeToggles = new BindableButton[scopeList.size()];
			for (int j = 0; j < scopeToggles.length; j++) {
				Identifier id = scopeList.get(j);
				BindableButton button = new BindableButton(context, id.label);
				// The slot holds the scope's index, not its position in scopeList.
				button.slot = id.index;
				scopeToggles[j] = button;
				scopeFilter.addWidget(button);
			}
			addWidget(scopeFilter);
		}

		/**
		 * Rebinds each toggle to a new ScopeBinding over the given selection, rebuilds the rows,
		 * then swaps in a new model bound to visibleRows.
		 */
		public final void updateRows(List<Integer> scopeSelection, SettingsScreen screen) {
			int len = scopeToggles.length;
			for (int j = 0; j < len; j++) {
				BindableButton button = scopeToggles[j];
				// The old binding is disposed before the new one is attached, so earlier
				// selections no longer drive this button.
				button.dispose();
				button.bindValue(new ScopeBinding(scopeSelection, scopeList.get(j).index));
			}

			rebuildRows();

			rowSource.itemListener = screen;
			rowSource.dispose();
			// len equals the scope count, so the mapper produces one cell per scope column.
			SettingsRowMapper model = new SettingsRowMapper(this,len);
			model.bindSource(visibleRows);
			rowSource.setModel(model);
			layout();
		}

		/**
		 * Clears visibleRows first. If the storage directory cannot be read, it returns with the
		 * list left empty.
		 */
		private void rebuildRows() {
			visibleRows.clear();
			ArrayList<SettingsRow> allRows = new ArrayList<>();
			if (showAllState.getValue()) {
				File root;
				try {
					root = settings.fileStore.getStorage().directory;
				} catch (StorageException e) {
					return;
				}
				// The current mixer id and model section decide which rows in "Show all" are
				// marked scoped.
				Target2 defaults = settings.console.getContext();
				String defaultSection = defaults.getModelName();
				int defaultMixerId = defaults.mixer.getId();
				// Collects the settings stored for every known mixer model
				for (Brand brand : AbstractMixer.createBrands().brands)
					for (Mixer mixer : brand.models)
						for (String section : mixer.getSections()) {
							ConsoleBase console = mixer.findFirmware(section).createConsole();
							File bsf;
							// A model is listed only if a folder named after its console model key
							// exists under the storage root.
							if ((bsf = new File(root,console.model.getKey())).exists()) {
								boolean scoped = mixer.getId() == defaultMixerId
										&& section.equals(defaultSection);
								AppStorage stg = new AppStorage(bsf);
								// Each folder gets its own SettingsManager over that storage,
								// linked to the session's manager.
								for (SettingsInfo si : new SettingsManager(stg,settings.session).listSettings()) {
									allRows.add(new SettingsRow(si,scoped));
								}
							}
						}
				visibleRows.addAll(allRows);
			} else {
				// Without "Show all", only the session's own settings are listed, and all of them
				// are scoped.
				SettingsManager manager = settings.session;
				for (SettingsInfo si : manager.listSettings()) {
					allRows.add(new SettingsRow(si,true));
				}
				visibleRows.addAll(allRows);
			}
		}

		@Override
		public final void layout() {
			DockLayout container = new DockLayout(Metrics.spacing),
			row1 = new DockLayout(Metrics.spacing);
			LinearLayout filterRow = new RowLayout(0,Metrics.spacing);
			filterRow.addChild(scopeFilter);
			filterRow.addChild(filterSelector);
			row1.setLeftChild(filterRow.getLayout());
			LinearLayout rightRow = new RowLayout(0,0f);
			rightRow.addChild(communityFilter);
			row1.setRightChild(rightRow.getLayout());
			// The top bar is one row height plus padding tall.
			row1.setHeight(Metrics.rowHeight + Metrics.padding);

			container.setTopChild(new AlignBox(row1));
			container.centerChild = rowSource;
			container.getLayout().setBounds(x,y,width,height);
		}
	}

	/**
	 * scoped is true for the dialog's "Scoped" button and false for "All".
	 */
	final class DeleteListener implements ClickListener {
		private final SettingsInfo settings;
		private final boolean scoped;

		DeleteListener(SettingsInfo settings, boolean partial) {
			this.settings = settings;
			this.scoped = partial;
		}

		@Override
		public void onClick(int buttonId) {
			try {
				if (scoped) {
					// Removes only the files of the selected scopes
					SettingsManager manager = ((MainFrame) service).session;
					File folder = settings.folder;
					List<Integer> selection = selectedScopes;
					if (selection == null) {
						SettingsManager.deleteFolder(folder);
					} else {
						// A scoped delete needs an existing directory; otherwise it fails with
						// "Settings not found".
						if (!folder.exists() || !folder.isDirectory())
							throw new IOException("Settings not found");
						// This removes the manager's excluded ids from selectedScopes itself, so
						// they also stay out of later saves and loads.
						selection.removeAll(manager.excluded);
						for (int id : selection) {
							String[] folderNames = manager.scopeMap.get(id).getFolderNames();
							// Deletes the first two folder names of each selected scope, so
							// getFolderNames must return at least two. Delete results are not
							// checked.
							for (int j = 0; j < 2; j++) {
								File file = new File(folder, folderNames[j]);
								if (file.exists()) file.delete();
							}
						}
					}
				} else
					((MainFrame) service).session.deleteFolder(settings.folder);
			} catch (IOException e) {
				Dialog.create(context, "Delete failed", e.getMessage()).buildMenu();
				return;
			}
			// The list is refreshed only when no IOException occurred.
			refreshList();
		}
	}

	/**
	 * Attached to the Community toggle; a click calls the Cloud's loadAppSettings with 0 and no
	 * callback.
	 */
	final class DismissListener implements ClickListener {
		@Override
		public void onClick(int buttonId) {
			shareManager.loadAppSettings(0, (Runnable) null);
		}
	}
}
