/*
 * Shows stored scene presets in a list filtered by a channel scope mask, with one toggle button
 * per channel section, each owning one bit of that mask. The constructor builds the buttons from
 * reload(), binds each to its bit, sets every bit, and then listens to the mask so that any change
 * refilters the entries through accepts(). SceneStore supplies the rows, columns, cell text,
 * sorting and file actions over a PresetStore. Opening an item submits a SceneLoadTask to the host
 * scheduler; it reads the scene and runs a SceneSyncTask on the same thread, which applies the
 * data and reports the outcome and progress through a Reporter. DelegatingSceneStore forwards its
 * calls to another store while reusing that store's storage objects.
 */
package lorviDex.items;

import lorviDex.table.Column;
import lorviDex.table.ListView;
import lorviDex.rows.Row;
import lorviDex.cloud.Cloud;
import lorviDex.util.BitUtils;
import lorviDex.util.ByteStrings;
import lorviDex.items.ListItem;
import lorviDex.bindings.MaskBinding;
import lorviDex.devson.DevsonException;
import lorviDex.devson.DevsonObject;
import lorviDex.host.AppContext;
import lorviDex.base.Grouper;
import lorviDex.app.Context;
import lorviDex.registry.NamedEntry;
import lorviDex.clipboard.ChannelMask;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.label2.TextLabel;
import lorviDex.mix2.MixService;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.popup.ExportPopup;
import lorviDex.popup.SettingsImporter;
import lorviDex.preset2.PresetProvider;
import lorviDex.preset2.PresetRecord;
import lorviDex.preset2.PresetStore;
import lorviDex.preset2.Reporter;
import lorviDex.preset2.RestoreException;
import lorviDex.progress.ProgressListener;
import lorviDex.scene2.MsSceneDialog;
import lorviDex.settings4.SettingsError;
import lorviDex.storage.StorageManager;
import lorviDex.storage2.StoredItem;
import lorviDex.surface.ChannelSections;
import lorviDex.ui3.Metrics;
import lorviDex.widgets.Widget;
import lorviDex.widget3.BindableButton;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeoutException;

/**
 * List for Mixer scenes or some kind of similar specific data
 **/
public abstract class SceneListBase extends ItemListView implements DataListener {

	/**
	 * Filled in the constructor with one button per entry from reload(), and laid out in that
	 * order by prepareDraw.
	 */
	private final List<BindableButton> channels = new ArrayList<>();
	private final TextLabel scope = new TextLabel(game, "Scope");

	/**
	 * Selected channel scope used to filter the list
	 */
	public final ChannelMask channelMaskState;
	public final ConsoleBase<?> format;

	private final SceneStore store;
	/**
	 * False when reload() returns an empty list; accepts() then skips the mask test, so every
	 * record passes.
	 */
	private boolean hasChannels = true;

	/**
	 * reload() is abstract and is called from here, so a subclass's own fields are still unset
	 * while it runs.
	 */
	public SceneListBase(Context context, ConsoleBase<?> format, SceneStore model) {
		super(context, model);

		Grouper grouper = new Grouper(context);
		MixService service = grouper.mainFrame;
		channelMaskState = new ChannelMask(service.selection);
		this.store = model;

		setTitle(model.getTitle() + "s");

		// The store shares this same mask property, so it sees the scope the user picks.
		model.scopeState = channelMaskState;
		this.format = format;

		List<? extends NamedEntry> list = reload();
		// With no sections the label is hidden and the method returns before adding the listener,
		// so changes to the mask never refilter the list.
		if (list.isEmpty()) {
			hasChannels = false;
			scope.setVisible(false);
			return;
		}

		int allBits = 0;

		// each channel button toggles its own bit of the scope mask
		for (NamedEntry channel : list) {
			BindableButton button = new BindableButton(context, channel.name);
			// One bit per section; for example, groups 2 gives mask 4.
			int mask = 1 << channel.groups;
			allBits |= mask;
			button.bindValue(new MaskBinding(channelMaskState, mask));
			addWidget(button);
			channels.add(button);
		}

		// Starts with every section selected; for example, sections with groups 0, 2 and 3 give
		// 1|4|8 = 13. This view is passed as the origin.
		channelMaskState.setValue(allBits, this);

		addWidget(this.scope);
		// Added after the initial setValue, so this view is not registered while that first value
		// is set.
		channelMaskState.addListener(this);
	}

	@Override
	protected final void showProgress() {
		super.showProgress();
		// Each time the progress dialog hides, the store is told its data changed.
		progressDialog.addVisibilityListener(visible -> {
			if (!visible) {
				store.notifyChanged();
			}
		});
	}

	public boolean accepts(PresetRecord item) {
		// A record passes when its scope shares a bit with the mask: scope 6 and mask 4 give 4, so
		// it is kept; scope 6 and mask 1 give 0, so it is rejected. A scope of -1 has every bit
		// set and matches any nonzero mask.
		if (hasChannels && (item.scope & channelMaskState.getValue()) == 0) return false;
		return true;
	}

	protected abstract List<? extends NamedEntry> reload();

	@Override
	protected final void prepareDraw(lorviDex.layout8.RowLayout layout) {
		// The scope label is stacked above a single row that holds the buttons followed by any
		// extras from the subclass.
		LinearLayout scopeColumn = new FlexLayout(0, Metrics.spacing);
		RowLayout row = new RowLayout(0, Metrics.spacing);

		for (Widget button : channels) {
			row.addChild(button);
		}
		addExtras(row);
		scopeColumn.addChild(this.scope);
		scopeColumn.addChild(row.getLayout());
		layout.addChild(scopeColumn.getLayout());
	}

	/**
	 * Hook for subclasses to add widgets after the channel buttons; the default adds nothing.
	 */
	protected void addExtras(RowLayout layout) {}

	@Override
	public boolean acceptsItem(StoredItem item) {
		// Casts without a check, so a non-PresetRecord throws ClassCastException; matches() does
		// the same.
		return accepts((PresetRecord) item);
	}

	@Override
	public boolean matches(Object item) {
		return accepts((PresetRecord) item);
	}

	@Override
	public void dataChanged(Object newValue, Object origin) {
		Integer mask = (Integer) newValue;

		// Re-runs the filter so that accepts() sees the new mask; it is skipped while entries is
		// null.
		if (entries != null) entries.refilter();
	}

	/**
	 * Runs on the scheduler thread. A read failure is reported and stops the task; otherwise it
	 * moves straight on to syncing.
	 */
	public static final class SceneLoadTask implements Runnable {
		final SceneStore store;
		final Reporter callback;
		final PresetRecord scene;

		public SceneLoadTask(SceneStore model, PresetRecord scene, Reporter callback) {
			this.store = model;
			this.callback = callback;
			this.scene = scene;
		}

		@Override
		public final void run() {
			DevsonObject sceneData;
			try {
				sceneData = store.readScene(scene);
			} catch (IOException e) {
				callback.report("Load failed", e.getMessage());
				return;
			}

			// Called directly rather than submitted, so the sync runs on the same thread right
			// after the read.
			new SceneSyncTask(store, scene, callback, sceneData).run();
		}
	}

	/**
	 * Passes itself to applyData as the progress listener, so progress values reach the Reporter.
	 */
	public static final class SceneSyncTask implements ProgressListener, Runnable {
		final SceneStore store;
		final Reporter callback;
		final PresetRecord scene;
		final DevsonObject data;

		public SceneSyncTask(SceneStore model, PresetRecord scene, Reporter callback, DevsonObject data) {
			this.store = model;
			this.callback = callback;
			this.scene = scene;
			this.data = data;
		}

		@Override
		public final void run() {
			try {
				// applyData can throw these checked exceptions without declaring them
				if (false) throw (SettingsError) null;
				if (false) throw (TimeoutException) null;
				if (false) throw (DevsonException) null;
				if (false) throw (InterruptedException) null;
				store.applyData(data, this);
			} catch (SettingsError e) {
				try {
					store.sceneStore.writeMeta(data, scene);
				} catch (IOException e2) {
					this.callback.report("Could not update file format");
					return;
				}
			} catch (RestoreException e) {
				// Joins the errors and then the warnings, each section with its own heading; if
				// both lists are empty the message is empty.
				String message = "";
				if (!e.errors.isEmpty()) message += "Errors:\n" + ByteStrings.join("\n", e.errors);
				if (!e.warnings.isEmpty()) message += "Warnings:\n" + ByteStrings.join("\n", e.warnings);
				callback.report(message);
				return;
			} catch (TimeoutException e) {
				callback.report("Sync failed", e.getMessage());
				return;
			} catch (DevsonException e) {
				callback.report("Invalid data", e.getMessage());
				return;
			} catch (InterruptedException e) {
				// An interrupted apply gets the same report() call with no arguments as the
				// success path.
				callback.report();
				return;
			}

			// Reached on a normal apply or after a successful SettingsError rewrite.
			callback.report();
		}

		@Override
		public final void onProgress(int progress) {
			callback.report(progress);
		}
	}

	/**
	 * Subclasses supply the category, the registry, applyData and notifyChanged; the rest is built
	 * on them and the shared PresetStore.
	 */
	public static abstract class SceneStore implements ItemSource {
		protected final PresetStore sceneStore;
		protected final ConsoleBase<?> dataType;
		protected final StorageManager storage;
		/**
		 * Assigned by the SceneListBase constructor and null before that.
		 */
		public Property<Integer> scopeState;

		public SceneStore(StorageManager userStorage, ConsoleBase<?> mixer) throws IOException {
			// Takes the shared PresetStore for this storage and may throw IOException.
			this.sceneStore = PresetStore.getInstance(userStorage.getStorage());
			this.dataType = mixer;
			this.storage = userStorage;
		}

		/**
		 * Takes an existing PresetStore, as DelegatingSceneStore does to reuse its delegate's
		 * store.
		 */
		protected SceneStore(StorageManager userStorage, PresetStore slowStore, ConsoleBase<?> mixer) {
			this.sceneStore = slowStore;
			this.dataType = mixer;
			this.storage = userStorage;
		}

		@Override
		public List<PresetRecord> loadItems() {
			return sceneStore.listByCategory(getCategory());
		}

		@Override
		public List<Column> getColumns() {
			List<Column> loadedColumns = new ArrayList<>();
			// The widths are 0.5 and 0.4, and the columns match the two cells from describeScene
			// in order.
			loadedColumns.add(new Column("Recall Scope", true, 0.5f));
			loadedColumns.add(new Column("Mixer", true, 0.4f));
			return loadedColumns;
		}

		public String[] describeScene(PresetRecord scene) {
			String[] cells = new String[2];

			{
				String desc;

				// A scope of -1 has every bit set, so it is shown as All without looking at the
				// sections.
				if (scene.scope == -1) {
					desc = "All";
				} else {
				    List<? extends NamedEntry> channels = ChannelSections.buildSections();
				    PresetRecord item = scene;
					// True only when bits 2, 3 and 4 (0x1c = 28) are all set.
					boolean isChannel = (item.scope & 0x1c) == 28;
					List<String> channelNames = new ArrayList<>();
					int enabledCount = 0;

					for (NamedEntry channel : channels) {
						boolean isSelected = BitUtils.isSet(item.scope, channel.groups);
						if (isChannel) {
							// In that case only the selected sections outside those three bits are
							// named.
							if (isSelected && !BitUtils.isSet(28, channel.groups)) {
							    channelNames.add(channel.name);
							}
						}
						if (isSelected) enabledCount++;
					}

					// Every section selected means All; for example, sections with groups 0 to 4
					// and a scope of 31.
					if (enabledCount == channels.size()) {
						desc = "All";
					} else if (isChannel) {
						desc = "Channel";
						if (!channelNames.isEmpty()) desc += ", " + ByteStrings.join(", ", channelNames);
					} else {
					    // Otherwise it lists every selected section; a scope matching no section
					    // gives an empty string.
					    List<String> names = new ArrayList<>();
						for (NamedEntry channel : channels) {
							if (BitUtils.isSet(item.scope, channel.groups)) {
								names.add(channel.name);
							}
						}
						desc = ByteStrings.join(", ", names);
					}
				}
				cells[0] = desc;
			}

			cells[1] = scene.model;

			return cells;
		}

		@Override
		public Comparator createComparator(int columnIndex, boolean reverse, ListView sortView) {
			Comparator comparator;

			if (columnIndex == 3) {
				// Column 3 sorts by timestamp; reverse is the view's ascending flag, as for the
				// other columns, so the newest come first when it is off.
				comparator = (Comparator<Row>) (o1, o2) -> Long.compare(((PresetRecord) o1.value).timestamp,
						((PresetRecord) o2.value).timestamp);
				if (!reverse) comparator = comparator.reversed();
			} else {
				// Every other column uses the view's own comparator.
				comparator = sortView.getComparator(columnIndex, reverse);
			}

			if (columnIndex != 0) {
				return comparator;
			}

			return comparator;
		}

		/**
		 * Returns the record from the store's createPreset for this registry and name; createItem
		 * goes through here.
		 */
		public PresetRecord findScene(String name) {
			PresetProvider registry = getRegistry();
			return sceneStore.createPreset(registry, name);
		}

		public void loadSceneAsync(PresetRecord scene, Reporter messageBox) {
			// Returns at once; the result arrives later through messageBox from the scheduler
			// thread.
			AppContext.host.getScheduler().submit(new SceneLoadTask(this, scene, messageBox));
		}

		public void renameScene(PresetRecord scene, String newName) throws IOException {
			sceneStore.saveCopy(scene, newName);
		}

		protected DevsonObject readScene(PresetRecord item) throws IOException {
			// By default reads the metadata stored with the record.
			return PresetStore.readMeta(item);
		}

		protected abstract void applyData(DevsonObject data, ProgressListener listener) throws RestoreException;

		protected abstract void notifyChanged();

		public void writeScene(PresetRecord scene) throws IOException {
			// Saves the registry's current metadata into the scene, not data taken from the
			// record.
			DevsonObject meta = getRegistry().getMeta();
			sceneStore.writeMeta(meta, scene);
		}

		public void deleteScene(final PresetRecord scene) throws IOException {
			sceneStore.deleteItem(scene);
		}

		public void shareScene(final Context ctx, final PresetRecord item) {
			new ExportPopup(ctx, "Share Scene", new ExportPopup.ExportTarget() {
				@Override
				public final File getFile() throws IOException {
					// The temp file name is the sanitized item name plus the importer's extension,
					// and the file is filled by exportToZip.
					File tempFile = storage.getTempFile(ByteStrings.sanitize(item.getName()) + SettingsImporter.extensionSuffix);
					PresetStore.exportToZip(item, tempFile);
					return tempFile;
				}

				@Override
				public final void exportTo(File file, ExportPopup.TempFileCleaner cleaner) {
					Grouper grouper = new Grouper(ctx);
					// The cleaner is passed on to the upload so the temp file can be removed
					// afterwards.
					new Cloud(ctx, grouper.mainFrame).uploadPresetFile(file, cleaner);
				}
			}).buildMenu();
		}

		@Override
		public int getSortColumn() {
			return 1;
		}

		protected abstract String getCategory();

		protected abstract PresetProvider getRegistry();

		@Override
		public void shareItem(Context context, StoredItem item) {
			shareScene(context, (PresetRecord) item);
		}

		@Override
		public void deleteItem(StoredItem item) throws IOException {
			deleteScene((PresetRecord) item);
		}

		@Override
		public void saveItem(StoredItem item) throws IOException {
			writeScene((PresetRecord) item);
		}

		@Override
		public void renameItem(StoredItem item, String newName) throws IOException {
			renameScene((PresetRecord) item, newName);
		}

		@Override
		public void openItem(StoredItem item, ItemListView callback) {
			// The view must also be a Reporter, or the cast throws ClassCastException.
			loadSceneAsync((PresetRecord) item, (Reporter) callback);
		}

		@Override
		public StoredItem createItem(String name) {
			return findScene(name);
		}

		@Override
		public String[] getCells(StoredItem item) {
			return describeScene((PresetRecord) item);
		}

	}

	/**
	 * Most calls forward to the delegate. shareItem, renameItem and openItem are inherited and
	 * call the final forwarding methods, so they also reach the delegate.
	 */
	public static class DelegatingSceneStore extends SceneStore {
		private final SceneStore delegate;

		public DelegatingSceneStore(MsSceneDialog.MsSceneModel model) {
			// Passes the delegate's own storage, PresetStore and console type to the base, so the
			// protected fields match the delegate's.
			super(model.storage, model.sceneStore, model.dataType);
			this.delegate = model;
		}

		@Override
		public final List<PresetRecord> loadItems() {
			return delegate.loadItems();
		}

		@Override
		public final List<Column> getColumns() {
			return delegate.getColumns();
		}

		@Override
		public final String[] describeScene(PresetRecord scene) {
			return delegate.describeScene(scene);
		}

		@Override
		public final PresetRecord findScene(String name) {
			return delegate.findScene(name);
		}

		@Override
		public final void loadSceneAsync(PresetRecord scene, Reporter messageBox) {
			delegate.loadSceneAsync(scene, messageBox);
		}

		@Override
		public final void renameScene(PresetRecord scene, String newName) throws IOException {
			delegate.renameScene(scene, newName);
		}

		@Override
		public final DevsonObject readScene(PresetRecord item) throws IOException {
			return delegate.readScene(item);
		}

		@Override
		protected void applyData(DevsonObject data, ProgressListener listener) throws RestoreException {
			delegate.applyData(data, listener);
		}

		@Override
		protected final void notifyChanged() {
			delegate.notifyChanged();
		}

		@Override
		public final void writeScene(PresetRecord scene) throws IOException {
			delegate.writeScene(scene);
		}

		@Override
		public final void deleteScene(final PresetRecord scene) throws IOException {
			delegate.deleteScene(scene);
		}

		@Override
		public final void shareScene(final Context ctx, final PresetRecord item) {
			delegate.shareScene(ctx, item);
		}

		@Override
		public final int getSortColumn() {
			return delegate.getSortColumn();
		}

		@Override
		public final ListItem createSorter() {
			return null;
		}

		@Override
		public final String getCategory() {
			return delegate.getCategory();
		}

		@Override
		public final PresetProvider getRegistry() {
			return delegate.getRegistry();
		}

		@Override
		public final String getTitle() {
			return delegate.getTitle();
		}

		@Override
		public final Comparator<Row<PresetRecord>> createComparator(int columnIndex, boolean reverse, ListView sortView) {
			return delegate.createComparator(columnIndex, reverse, sortView);
		}

		@Override
		public final void deleteItem(StoredItem item) throws IOException {
			// Goes through the final deleteScene, which forwards to the delegate; saveItem,
			// createItem and getCells below work the same way.
			deleteScene((PresetRecord) item);
		}

		@Override
		public final void saveItem(StoredItem item) throws IOException {
			writeScene((PresetRecord) item);
		}

		@Override
		public final StoredItem createItem(String name) {
			return findScene(name);
		}

		@Override
		public final String[] getCells(StoredItem item) {
			return describeScene((PresetRecord) item);
		}
	}

}
