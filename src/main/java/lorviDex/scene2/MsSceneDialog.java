package lorviDex.scene2;

import lorviDex.app.Context;
import lorviDex.console5.ConsolePages;
import lorviDex.devson.DevsonObject;
import lorviDex.host.AppContext.Executors;
import lorviDex.items.SceneListBase;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.preset2.PresetProvider;
import lorviDex.preset2.PresetRecord;
import lorviDex.preset2.RestoreException;
import lorviDex.progress.ProgressListener;
import lorviDex.registry.NamedEntry;
import lorviDex.scene5.Scene;
import lorviDex.scene5.SceneInfo;
import lorviDex.storage.StorageManager;
import lorviDex.surface.RoutingTable;
import lorviDex.task.DeferredAction;
import lorviDex.ui3.ClickListener;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * List of the app's own scenes ("MS Scenes"): a scene holds the channels, the console pages and
 * the FX of the whole console. Loading a scene does not restore it at once: the scene's channels
 * are shown in a {@link RemapPanel}, where each one gets the channel of this console it goes to,
 * and only the confirmed mapping is restored.
 * <p>
 * The scope buttons are the console pages; their bits are the index of the routing table the
 * scene is saved and restored with (e.g. bit 1 takes the FX along).
 */
public final class MsSceneDialog extends SceneListBase implements ClickListener {

	/** Receives what loading a scene found out. */
	public interface SceneListener {
		/** A scene was read; the data is what a confirmed mapping restores. */
		void onSceneLoaded(SceneInfo scene, DevsonObject data);

		/** The load step is over (its progress popup went away). */
		void onReset();

		/** A line of status text about the load. */
		void onStatus(String message);

		/** A fact about the loaded scene, e.g. the console model it was saved on. */
		void onEntry(String key, String value);

		/** The scope (routing index) the scene is to be restored with. */
		void onIndex(int index);
	}

	final ConsoleBase<?> console;
	/** The mapping of scene channels to channels of this console, filled by the remap panel. */
	final RoutingTable routing = new RoutingTable();
	/** The data of the scene read last; restored once its mapping is confirmed. */
	DevsonObject sceneData;

	private final MsSceneModel model;
	/** Facts about the loaded scene, by key (see {@link SceneListener#onEntry}). */
	private final Map<String, String> sceneEntries = new LinkedHashMap<>();
	/** The record being loaded, for the sync step to update its file format. */
	private PresetRecord loading;

	public MsSceneDialog(Context context, ConsoleBase<?> console, MsSceneModel model) {
		super(context, console, model);
		this.console = console;
		this.model = model;
		// The model reports a loaded scene to this dialog instead of restoring it.
		model.listener = new SceneListenerAdapter(this);
		setLoadListener(item -> loading = (PresetRecord) item);
	}

	/** The scope buttons: the console pages a scene covers. */
	@Override
	protected final List<? extends NamedEntry> reload() {
		return ConsolePages.defaultPages();
	}

	final void clearEntries() {
		sceneEntries.clear();
	}

	final void setEntry(String key, String value) {
		sceneEntries.put(key, value);
	}

	final void setIndex(int index) {
		routing.index = index;
	}

	/**
	 * Id 0 confirms the mapping of the remap panel: the scene read last is restored through it
	 * off the UI thread, and this dialog reports the outcome.
	 */
	@Override
	public final void onClick(int id) {
		if (id != 0 || sceneData == null) {
			return;
		}
		final DevsonObject data = sceneData;
		final SceneStore restore = new DelegatingSceneStore(model) {
			@Override
			protected final void applyData(DevsonObject stored, ProgressListener listener) throws RestoreException {
				Scene scene = new Scene(console);
				scene.init(stored);
				scene.start(routing, listener);
			}
		};
		showProgress();
		Executors.pool().submit(new SceneSyncTask(restore, loading, this, data));
	}

	/**
	 * The scenes of the app, stored under the category of {@link Scene}.
	 */
	public static final class MsSceneModel extends SceneStore {
		/** Told about a loaded scene; while null a scene is restored onto the channels it was saved from. */
		SceneListener listener;

		public MsSceneModel(StorageManager storage, ConsoleBase<?> console) throws IOException {
			super(storage, console);
		}

		@Override
		public final String getTitle() {
			return "MS Scene";
		}

		@Override
		protected final String getCategory() {
			return "scene";
		}

		/** Takes the whole console for the pages of the selected scope. */
		@Override
		protected final PresetProvider getRegistry() {
			Scene scene = new Scene(dataType);
			RoutingTable scope = new RoutingTable();
			scope.index = selectedScope();
			scene.loadScene(scope);
			return scene;
		}

		/**
		 * Reports the scene to the listener, on the UI thread, with the selected scope and the
		 * console model it was saved on; without a listener every channel of the scene is restored
		 * onto the channel it was saved from.
		 */
		@Override
		protected final void applyData(DevsonObject data, ProgressListener progress) throws RestoreException {
			Scene scene = new Scene(dataType);
			scene.init(data);
			SceneInfo info = scene.describe();
			int scope = selectedScope();
			SceneListener target = listener;
			if (target == null) {
				RoutingTable same = new RoutingTable();
				same.index = scope;
				for (SceneInfo.ChannelInfo channel : info.channels) {
					same.entries.add(new RoutingTable.RoutingEntry(channel.channel, channel.channel));
				}
				scene.start(same, progress);
				return;
			}
			DevsonObject meta = data.getGroup("consoleMeta");
			String savedOn = meta == null ? "" : meta.getString("model", "");
			new DeferredAction(() -> {
				target.onIndex(scope);
				target.onSceneLoaded(info, data);
				target.onEntry("model", savedOn);
			}).schedule();
		}

		/** The scope picked in the dialog; every page (-1) while no dialog shows the model. */
		private int selectedScope() {
			return scopeState == null ? -1 : scopeState.getValue();
		}

		@Override
		protected final void notifyChanged() {
			SceneListener target = listener;
			if (target != null) {
				target.onReset();
			}
		}
	}
}
