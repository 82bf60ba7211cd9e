package lorviDex.mix2;

import lorviDex.idca.IdcaStore;
import lorviDex.util3.MainThreadExecutor;
import lorviDex.eventbus.DefaultEventBus;
import lorviDex.events.EventBus;
import lorviDex.error.SetupException;
import lorviDex.backend.BackendClient;
import lorviDex.layers.LayerRegistry;
import lorviDex.connection2.ConnectionListener;
import lorviDex.connection2.ConnectionState;
import lorviDex.connection2.ServerConnection;
import lorviDex.connection2.EventTransition;
import lorviDex.connection2.StateMachine;
import lorviDex.views.MixerView;
import lorviDex.event.Marker;
import lorviDex.filter3.ActiveFilterManager;
import lorviDex.filter3.FilterManager;
import lorviDex.filter3.NullFilterManager;
import lorviDex.gangs.GangManager;
import lorviDex.host.AppContext;
import lorviDex.layer.Registry;
import lorviDex.logging.LogBroadcaster;
import lorviDex.logging.StatusCode;
import lorviDex.logging3.LogBuffer;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.pending.PendingRegistry;
import lorviDex.prefs.GlobalSettings;
import lorviDex.profile.PostLoadListener;
import lorviDex.profile.SettingsManager;
import lorviDex.profile.SettingsScope;
import lorviDex.scope.Scope;
import lorviDex.scope.ScopeFilter;
import lorviDex.settings4.SettingsBatchException;
import lorviDex.state.NamedValue;
import lorviDex.storage.AppStorage;
import lorviDex.storage.StorageException;
import lorviDex.storage.StorageManager;
import lorviDex.sync2.SyncClient;
import lorviDex.target.Target2;
import lorviDex.telemetry.FileTelemetrySink;
import lorviDex.telemetry.TelemetryEvent;
import lorviDex.track.TrackHost;
import lorviDex.track.TrackSource;
import lorviDex.devices.DeviceManager;
import lorviDex.midi.MidiDriver;
import lorviDex.usersettings.MixerSettings;
import lombok.SneakyThrows;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;

/**
 * Owns the queue, event bus, state machine and the currently open console; console fields stay
 * null between openConsole and closeConsole.
 */
public class MixService implements DefaultEventBus.Listener, Lifecycle, MixContext, ConnectionListener {

	/** The service message queue */
	public final MainThreadExecutor queue;
	/** The connection state machine */
	public final StateMachine stateMachine;
	/** The global event bus for the service */
	public final DefaultEventBus eventBus;
	public final PendingRegistry router;
	/** The connector for this service */
	public final ServerConnection connector;
	public Marker settings = new Marker.DefaultMarker();
	public StorageManager fileStore;
	public final BackendClient ledger = new BackendClient();
	/** The device for this console */
	public MixerSettings device;
	/**
	 * Global settings
	 */
	public final GlobalSettings globalSettings;
	/** The settings manager */
	public SettingsManager session;
	/** The currently assigned console (mixer) if any */
	public ConsoleBase<?> console;
	/**
	 * The parts the open console registers for lookup by type (its state store,
	 * {@link ConsoleBase#timer}); nothing is found while no console is open.
	 */
	public final lorviDex.state.StateStore settingsStore = new lorviDex.state.StateStore() {
		@Override
		public void add(Object part) {
			console.timer.add(part);
		}

		@Override
		public <T> T find(Class<T> type) {
			return console == null ? null : console.timer.find(type);
		}
	};
	/**
	 * The parameter tree (outbox) of the current console, where pages look up its sections by key
	 * (for example "outRouting"); null while no console is open.
	 */
	public lorviDex.datamodel.RootNode parameters;
	/** The root view for the mixer */
	public MixerView mixerView;
	/** The root controller for the mixer */
	public TrackHost rootModule;
	public SyncClient<?> presenter;
	/** The gang manager */
	public GangManager projectStore;
	/** Filter management */
	public FilterManager effectsModel = new NullFilterManager();
	/** Registered task providers */
	public final Registry taskRegistry = new Registry();
	public final LogBuffer messageBridge;
	/** The currently active MidiDriver */
	public DeviceManager midiDriver;

	public final MixSelection selection = new MixSelection();
	public final NamedValue cache = new NamedValue();
	/** The session's custom channel group; empty until channels are put into it. */
	public final lorviDex.custom.CustomGroup customGroup = new lorviDex.custom.CustomGroup();
	/** Switches set before a console is initialised (see {@link ServiceOptions}) */
	public final ServiceOptions options = new ServiceOptions();
	/** The IDCAs set up through the web API */
	public final IdcaStore idcaStore = new IdcaStore();

	/**
	 * Construct a new service.
	 * @param globals The service wide configuration (shared between different consoles)
	 * @param queue The message queue to use
	 * @param storage The storage manager for storing and loading data
	 */
	public MixService(GlobalSettings globals, MainThreadExecutor queue, StorageManager storage) {
		this.queue = queue;
		this.globalSettings = globals;
		this.fileStore = storage;
		if (lorviDex.app.Context.mixers[0] == null)
			lorviDex.app.Context.mixers[0] = this;
		// The created object is not kept; only its construction runs here.
		new StatusCode(4, "EventBus");
		eventBus = new DefaultEventBus(queue);
		stateMachine = new StateMachine(queue);
		router = new PendingRegistry(eventBus, stateMachine, queue);
		connector = new ServerConnection(this);
		messageBridge = new LogBuffer(eventBus);
		// Routes LogBroadcaster output into this service's event bus; this is a global setting, so
		// the latest service built wins.
		LogBroadcaster.setSinks(messageBridge);
		stateMachine.addListener(this);
		// The queue is started before the first dispatch so the event has a running queue to go
		// through.
		queue.start();
		eventBus.post(1, this);
	}

	@Override
	public final MainThreadExecutor getQueue() {
		return queue;
	}

	@Override
	public final StateMachine getStateMachine() {
		return stateMachine;
	}

	@Override
	public final EventBus getEventBus() {
		return eventBus;
	}

	@Override
	public final PendingRegistry getRouter() {
		return router;
	}

	@Override
	public final MixContext unwrap() {
		return this;
	}

	@Override
	public final ConsoleBase<?> getConsole() {
		return console;
	}

	@Override
	public final MixerSettings getDevice() {
		return device;
	}

	@Override
	public GlobalSettings getGlobalSettings() {
		return globalSettings;
	}

	@Override
	public final TrackHost getRootModule() {
		return rootModule;
	}

	@Override
	public final SyncClient<?> getPresenter() {
		return presenter;
	}

	@Override
	public final NamedValue getCache() {
		return cache;
	}

	@Override
	public final lorviDex.custom.CustomGroup getCustomGroup() {
		return customGroup;
	}

	@Override
	public final MixSelection getSelection() {
		return selection;
	}

	@Override
	public final DeviceManager getMidiDriver() {
		return midiDriver;
	}

	@Override
	public final MixerView getMixerView() {
		return mixerView;
	}

	@Override
	public final lorviDex.idca.IdcaStore getIdcaStore() {
		return idcaStore;
	}

	@Override
	public final FilterManager getEffectsModel() {
		return effectsModel;
	}

	@Override
	public LayerRegistry attach(MixContext parent) {
		// Throws a NullPointerException while no console is open; parent is not used.
		return console.createPresenter(this);
	}

	/** Start this service and load settings if any exist yet */
	@Override
	public void start() {
		// Storage must be initialized before settings can be read from it.
		try {
			fileStore.initStorage();
			globalSettings.load(fileStore.getStorage());
		} catch (FileNotFoundException e) {
			// sorry, was worth a try
		} catch (IOException e) {
			LogBroadcaster.error("MixService", "Could not load global settings: " + e.getMessage());
		}
		GlobalSettings.Session dev = globalSettings.draneVik;
		// A session is restored only when it has both an expiry time and an id.
		if (!(dev.expireTime == 0 || dev.sessionId == null)) {
			ledger.setSessionId(dev.sessionId);
		}
	}

	@Override
	public final void onTransition(EventTransition transition, Object payload) {
		// Closing is enqueued rather than run here so it happens on the queue thread.
		if (transition.isEnteringKind(ConnectionState.IDLE)) {
			queue.enqueue(this::closeConsole);
		}
	}

	@Override
	public final void stop() {
		FileTelemetrySink.getInstance().addEvent(new TelemetryEvent("srv", "dispose"));
		// Checking the queue and enqueuing happen under one lock so two stops cannot both pass the
		// check.
		synchronized (this) {
			if (!queue.running) {
				throw new RuntimeException();
			}
			// Console is closed before the connector shuts down, and both run before the queue
			// drains and stops.
			queue.enqueue(this::closeConsole);
			queue.enqueue((Runnable) connector::reset);
			try {
				queue.drainAndStop();
			} catch (InterruptedException e) {
			}
		}

	}

	/**
	 * Clears listeners before resetting selection values so old views get no change events.
	 */
	public void closeConsole() {
		MixSelection sel = selection;
		sel.selectedValue.clearListeners();
		sel.peq.clearListeners();
		sel.channel.clearListeners();
		sel.peq.setValue(0, null);
		sel.channel.setValue(0, null);
		sel.selectedValue.setValue((Property<Float>) null, null);
		if (console != null) {
			try {
				// Saving must come before detach and before console and device are cleared, since
				// save reads them.
				save("default", globalSettings.appSettings.shouldAutosaveLayer());
			} catch (IOException ex) {
				LogBroadcaster.error("MixService", "Could not autosave: " + ex.getMessage());
			}
			console.detach(device);
		}
		if (midiDriver != null) {
			midiDriver.close();
			midiDriver = null;
		}
		if (presenter != null) {
			presenter.onStop();
			presenter = null;
		}
		if (mixerView != null) {
			// Views are told to release before the view is closed.
			mixerView.eventBus.post(1, mixerView);
			mixerView.close();
			mixerView = null;
		}
		if (projectStore != null) {
			projectStore.restoreState();
			projectStore.connection.removeListener(projectStore);
			projectStore = null;
		}
		taskRegistry.providers.clear();
		session = null;
		rootModule = null;
		// Leaves a no-op filter manager rather than null, so getEffectsModel never returns null.
		effectsModel = new NullFilterManager();
		device = null;
		console = null;
		parameters = null;
		FileTelemetrySink.getInstance().addEvent(new TelemetryEvent("srv", "consoleStopped"));
	}

	/**
	 * Saves the current settings under the default name. Failures are rethrown
	 * as an IOException.
	 */
	@SneakyThrows
	public final void autoSaveChecked() {
		// The check covers only globalSettings; with no console save still throws, and that is
		// rethrown wrapped.
		if (globalSettings != null) {
			try {
				save("default", globalSettings.appSettings.shouldAutosaveLayer());
			} catch (IOException ex) {
				throw new IOException("Could not autosave: " + ex.getMessage(), ex);
			}
		}
	}

	/**
	 * Save the current mixer settings.
	 * @param name The name to give to the settings
	 * @throws IOException When the settings could not be stored
	 */
	public final void save(String name, boolean allowOverwrite) throws IOException {
		ConsoleBase<?> c = console;
		if (c == null) {
			throw new IOException("No console to save data");
		}
		// Device settings are always written; the named session entry is only written when
		// allowOverwrite is true.
		AppStorage storage = fileStore.openFolderStorage(c.model);
		Target2 context = c.getContext();
		this.device.save(storage);
		if (this.projectStore != null) {
			projectStore.save(storage);
		}
		if (session != null && allowOverwrite) {
			session.create(name, null, context);
		}
	}

	/** Opens the given console with its device and loads its settings */
	public synchronized void openConsole(MixerSettings device, ConsoleBase<?> console,
	                                     ScopeFilter scopeFilter) throws SetupException {
		// The device and session are set first because initialize, initMainModule and initConsole
		// read them.
		this.device = device;
		try {
			AppStorage storage = fileStore.openFolderStorage(console.model);
			session = new SettingsManager(storage);
		} catch (IOException exc) {
			// Falls back to a session without storage so later calls still find a SettingsManager.
			session = new SettingsManager(null);
		}
		device.scopeFilter = scopeFilter;
		console.initialize(device, this, fileStore, selection);
		this.console = console;
		this.parameters = console.outbox;
		// The root module must exist before initConsole and before loading, which targets it
		// through InitOnLoad.
		initMainModule(console, scopeFilter);
		initConsole(console, scopeFilter);
		InitOnLoad initOnLoad = new InitOnLoad(rootModule);
		try {
			// Reconnect settings, when present, take the place of the "default" settings.
			if (!tryLoadReconnect(initOnLoad)) {
				session.loadByName("default", null, initOnLoad);
			}
		} catch (FileNotFoundException e) {
			// sorry, was worth a try
		} catch (IOException e) {
			LogBroadcaster.error("MixService", "Could not load 'default' settings, try loading manually: " + e.getMessage());
			LogBroadcaster.error("MixService", "Autosave temporarily disabled!");
			// Autosave is switched off so a failed load is not overwritten by empty settings on
			// close.
			globalSettings.appSettings.markAutosaveDone();
			session.resetAll();
		} catch (SettingsBatchException ex) {
			// Each failed setting is removed from the session; the rest stay loaded.
			for (SettingsBatchException.Failure f : ex.failures) {
				LogBroadcaster.error("MixService", "Could not load " + f.setting.getIdentifier().label + " settings: " + f.cause.getMessage());
				LogBroadcaster.error("MixService", "Autosave temporarily disabled!");
				globalSettings.appSettings.markAutosaveDone();
				session.resetScope(f.setting.getKey());
			}
		}
		// Guarantees at least the default tracks even when nothing was loaded.
		if (rootModule.getTrackCount() == 0) {
			rootModule.initDefault();
		}
		FileTelemetrySink.getInstance().addEvent(new TelemetryEvent("srv", "consoleCreated"));
	}

	private boolean tryLoadReconnect(InitOnLoad initOnLoad) {
		SettingsManager settingsManager = session;
		String label = AppStorage.reconnectLabel;
		File file;
		// only load when the reconnect settings folder exists
		if (!(settingsManager.storage != null
				&& (file = SettingsManager.folderFor(settingsManager.storage, label)).exists()
				&& file.isDirectory())) {
			return false;
		}
		try {
			session.loadByName(AppStorage.reconnectLabel, null, initOnLoad);
		} catch (IOException | SettingsBatchException ex) {
			LogBroadcaster.error("MixService", "Could not load reconnect settings: " + ex.getMessage());
			return false;
		} finally {
			try {
				// The reconnect folder is deleted whether loading worked or not, so it is used at
				// most once.
				session.delete(AppStorage.reconnectLabel);
			} catch (IOException ex) {
				LogBroadcaster.error("MixService", "Could not delete reconnect settings: " + ex.getMessage());
			}
		}
		return true;
	}

	protected void createPresenter(GlobalSettings settings) {
		this.presenter = new SyncClient<>(settings, this);
	}

	/**
	 * Called when the console is started and needs to be initialized.
	 * @param console The newly created and connected console
	 * @param scopeFilter Any scope filter given to this console when it started
	 */
	public void initConsole(ConsoleBase<?> console, ScopeFilter scopeFilter) {
		selectMidiDriver(globalSettings.appSettings.getUsbMidi());
		// When the filter's allowed flag is set, only the MIDI driver is chosen; presenter, gangs
		// and filters stay unset.
		if (scopeFilter.allowed) {
			return;
		}
		createPresenter(globalSettings);
		projectStore = new GangManager(console, stateMachine);
		try {
			AppStorage storage = fileStore.openFolderStorage(console.model);
			// A failed gang load keeps the empty manager.
			projectStore.load(storage);
		} catch (IOException ex) {
			// failed to load projects, not a problem
		}
		effectsModel = new ActiveFilterManager(console, globalSettings.appSettings.getReGain());
	}

	/**
	 * This is initializing the root level view and data element for this console.
	 * @param console The newly created and connected console
	 * @param scopeFilter Any scope filter given to this console when it started
	 */
	public void initMainModule(ConsoleBase<?> console, ScopeFilter scopeFilter) {
		mixerView = new MixerView(console, eventBus);
		TrackSource module = new TrackSource(console, mixerView, globalSettings.appSettings);
		session.addScope(module);
		rootModule = module;
		// With a scope given, the root module is pinned to the first scope's channel and enabled.
		if (!scopeFilter.scopes.isEmpty()) {
			module.getChannelProperty().setValue(((Scope) scopeFilter.scopes.get(0)).value, this);
			module.getEnabledProperty().setValue(true, this);
		}
	}

	/**
	 * Set the MidiDriver to the one specified.
	 * If there already is a MidiDriver set it is removed and the data from the new MidiDriver will be
	 * loaded from the settings.
	 *
	 * @param index the index of the driver to use or zero to remove it
	 * @see MidiDriver
	 */
	/**
	 * The app settings view took new values (the settings pages hand a snapshot of it here): the
	 * service's app settings take the snapshot, and what the service holds by them (the MIDI
	 * driver) follows. A snapshot that does not read leaves the settings as they were.
	 */
	public void applySnapshot(lorviDex.devson.DevsonObject snapshot) {
		try {
			globalSettings.appSettings.write(snapshot, false);
		} catch (lorviDex.dson.DsonReadException | lorviDex.settings4.SettingsError e) {
			LogBroadcaster.error("MixService", "Could not apply settings: " + e.getMessage());
		}
		if (console != null) {
			selectMidiDriver(globalSettings.appSettings.getUsbMidi());
		}
	}

	public void selectMidiDriver(int index) {
		// Index zero means no driver.
		if (index == 0) {
			releaseMidiDriver();
			return;
		}
		DeviceManager previous = midiDriver;
		if (previous != null) {
			if (previous.deviceIndex == index) {
				// no change
				return;
			}
			// store the current settings before switching drivers
			try {
				// Settings of scope 2 are saved under a fixed name so the new driver can load them
				// below.
				session.create("midi-driver-change", Collections.singletonList(2), console.getContext());
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			releaseMidiDriver();
		}

		// Without an application driver the old one stays released and midiDriver stays null.
		MidiDriver md = AppContext.current.getMidiDriver();
		if (md == null) {
			return;
		}

		md.select(index);
		DeviceManager dm = new DeviceManager(md, this);
		taskRegistry.addProvider(dm);
		dm.deviceIndex = index;
		session.addScope(dm);
		midiDriver = dm;
		// Only a switch from an existing driver restores the saved settings; a first selection
		// loads none.
		if (previous != null) {
			try {
				session.loadByName("midi-driver-change", Collections.singletonList(2), s -> {
				});
			} catch (IOException | SettingsBatchException ex) {
				ex.printStackTrace();
			}
		}
	}

	private void releaseMidiDriver() {
		if (midiDriver == null) {
			return;
		}
		midiDriver.close();
		taskRegistry.removeEntry(midiDriver);
		session.removeScope(midiDriver);
		midiDriver = null;
	}

	@Override
	public final void onEvent(int type, Object arg) {
		// Event type 1 resets the root module and refreshes the MIDI driver; it is ignored before
		// a console is open.
		if (type == 1) {
			if (rootModule == null) {
				return;
			}
			rootModule.reset();
			if (midiDriver != null) {
				midiDriver.refresh();
			}
		}
	}

	static final class InitOnLoad implements PostLoadListener {

		private final TrackHost rootModule;

		InitOnLoad(TrackHost rootModule) {
			this.rootModule = rootModule;
		}

		@Override
		public final void postLoad(SettingsScope scope) {
			// Reacts only to the root module's own load, filling default tracks when it loaded
			// none.
			if (rootModule != scope) {
				return;
			}
			TrackHost module = this.rootModule;
			if (module.getTrackCount() == 0) {
				module.initDefault();
			}
		}
	}

}
