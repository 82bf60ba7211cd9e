/*
 * Drives connecting to a mixer console and reports each step as a ConnectionEvent to the service's
 * state machine. An attempt starts from a firmware target (connectAsync), from network discovery
 * (searchAndConnect, reconnect) or from a typed address (connectDirect). Discovered devices gather
 * in models, and connectModel and onRemoved(DeviceInfo) select firmware and pass the console to
 * beginSync. beginSync opens the console and registers this object with the engine and sync task,
 * whose progress, finish, error and status callbacks then move the state machine through
 * SYNCHRONIZING, CONNECTED, BACKGROUND_SYNC, SYNC_ERROR or CONNECTION_LOST. release drops the
 * callback, stops the sync task and shuts down discovery before most new attempts.
 */
package lorviDex.connection2;

import lorviDex.util3.Promise;
import lorviDex.client.BaseClient;
import lorviDex.client.ClientListener;
import lorviDex.client.ConnectionOptions;
import lorviDex.client.SineClient;
import lorviDex.device.DeviceInfo;
import lorviDex.target.Target2;
import lorviDex.devson.DevsonObject;
import lorviDex.discovery.AbstractDiscovery;
import lorviDex.discovery.ServiceListener;
import lorviDex.util.Actions.TrackAction;
import lorviDex.mix2.MixService;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer8.FirmwareTooNewException;
import lorviDex.mixer8.FirmwareTooOldException;
import lorviDex.mixer8.FirmwareUnsupportedException;
import lorviDex.mixer8.Mixer;
import lorviDex.mixer8.ModelUnsupportedException;
import lorviDex.net2.NetworkException;
import lorviDex.netcheck.AddressChecker;
import lorviDex.observable.ObservableList;
import lorviDex.ping.HostTarget;
import lorviDex.ping.NetUtil;
import lorviDex.prefs.MixerInfo;
import lorviDex.scope.ScopeFilter;
import lorviDex.usersettings.MixerSettings;
import lorviDex.state2.ObservableState;
import lorviDex.state2.StateListener;
import lorviDex.errors.ValidationException;
import lorviDex.telemetry.FileTelemetrySink;
import lorviDex.telemetry.TelemetryEvent;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Objects;

/**
 * Listens both to discovery and to the connected engine and sync task; the overloaded onAdded and
 * onRemoved split these roles by parameter type.
 */
public final class ServerConnection implements ClientListener, ServiceListener, StateListener {

	// discovered models
	public final ObservableList<DeviceInfo> models = new ObservableList<DeviceInfo>();
	// discovery service
	public AbstractDiscovery connection;
	// when discovering
	final MixService context;
	/**
	 * Set by each connect entry point and cleared by release.
	 */
	ConnectionCallback callback;
	/**
	 * Stamped onto most events; becomes RECONNECTING once the first sync finishes, so later moves
	 * into CONNECTED are classified as reconnects by EventTransition.
	 */
	TopState state = TopState.CONNECTING;
	// reconnection manager
	public final NetworkReconnector connectionHelper;

	// when connected
	private ConsoleBase<?> activeSession;
	private Mixer deviceType;
	/**
	 * Stored by applyConfig and handed to openConsole; its allowed flag later decides
	 * auto-reconnect.
	 */
	private ScopeFilter pendingConfig;
	/**
	 * Its started flag tells the progress and finish callbacks whether the initial sync or a
	 * background sync is running.
	 */
	private ObservableState syncTask;
	private MixerInfo target;
	/** The device the console being synchronized or shown was connected through; null before. */
	private DeviceInfo current;

	// callbacks
	public interface ConnectionCallback {
		// io error
		void onIoError(IOException e);
		// model not supported
		void onModelRetry(DeviceInfo info, Runnable op);
		void onModelFailed(DeviceInfo info, Runnable op);
		// firmware too old
		void onFailure(FirmwareTooOldException e, DeviceInfo info);
		// model type not supported
		void onAbort(ModelUnsupportedException e);
		// retry operation
		void promptRetry(String e, Runnable retry);
	}

	public static final class NoOpConnectionCallback implements ServerConnection.ConnectionCallback {
		@Override
		public final void onIoError(IOException error) {}

		@Override
		public final void promptRetry(String e, Runnable retry) {}

		@Override
		public final void onModelRetry(DeviceInfo info, Runnable op) {}

		@Override
		public final void onFailure(FirmwareTooOldException e, DeviceInfo info) {}

		@Override
		public final void onAbort(ModelUnsupportedException e) {}

		@Override
		public final void onModelFailed(DeviceInfo info, Runnable op) {}
	}

	public ServerConnection(MixService context) {
		this.context = context;
		connectionHelper = new NetworkReconnector(context);
	}


	// connect to a device found by name
	public final void connect(Mixer deviceType, String device, ScopeFilter configurator, ConnectionCallback callbacks, TrackAction<DeviceInfo, ConsoleBase<?>> consoleListener) {
		// Resolves the firmware target by device name; the returned promise is dropped.
		connectAsync(deviceType.findFirmware(device), configurator, callbacks, consoleListener);
	}

	public final Promise<Void> connectAsync(Target2 driver, ScopeFilter configurator, ConnectionCallback callbacks, TrackAction<DeviceInfo, ConsoleBase<?>> consoleListener) {
		return context.queue.supplyOnMain(() -> {
			state = TopState.CONNECTING;
			// release clears callback, so the new one is assigned only afterwards.
			release();
			callback = callbacks;
			applyConfig(configurator);

			// the device gets its own client
			DeviceInfo usb = new DeviceInfo();
			// This device skips discovery; its fresh client is attached to the console in
			// beginSync.
			usb.connection = new SineClient();

			context.stateMachine.transitionTo(new ConnectionEvent(TopState.CONNECTING, ConnectionState.CONNECTING), this);
			ConsoleBase<?> session1 = driver.createConsole();
			consoleListener.exec(usb, session1);
			beginSync(session1, usb);
			return null;
		});
	}

	// when connecting to a network device
	public final void searchAndConnect(Mixer deviceType, MixerInfo target, ConnectionCallback callbacks) throws NetworkException {
		state = TopState.CONNECTING;
		release();
		// Must be set before initClient, which merges target.connection into the discovery
		// parameters.
		this.target = target;
		callback = callbacks;
		applyConfig(target.createConnection());
		initClient(deviceType);
		connection.start();
		context.stateMachine.transitionTo(new ConnectionEvent(TopState.CONNECTING, ConnectionState.SEARCHING), this);
	}

	// when user clicks on a model
	public final void reconnect(final DeviceInfo client) {
		// was selected before remove, item removed after selection
		if (connection == null) return;
		state = TopState.CONNECTING;
		connection.resume();
		context.stateMachine.transitionTo(new ConnectionEvent(TopState.CONNECTING, ConnectionState.CONNECTING).withMessage(client.toString()), this);
		// Deferred to the main queue, after the CONNECTING event carrying the device's name.
		context.queue.runOnMain(() -> connectModel(client));
	}

	// manually connect via ip address
	public final void connectDirect(Mixer deviceType, MixerInfo target, final ConnectionCallback connectionCallback) {
		state = TopState.CONNECTING;
		this.target = target;
		applyConfig(target.createConnection());
		if (connection != null) {
			// While searching or idle the existing discovery client is reused; otherwise it is
			// shut down and dropped, as in release, so initClient below makes a new one.
			if (context.stateMachine.state.kind == ConnectionState.SEARCHING || context.stateMachine.state.kind == ConnectionState.IDLE) connection.resume();
			else { connection.shutdown(); connection = null; }
		}
		// Reached with null both on first use and after the branch above dropped the client.
		if (connection == null) initClient(deviceType);
		callback = connectionCallback;
		// With no hostname the prompt gets no retry runnable, and no transition is published.
		if (target.hostname == null) {
			connectionCallback.promptRetry("Nothing to connect to", null);
			return;
		}
		context.stateMachine.transitionTo(new ConnectionEvent(TopState.CONNECTING, ConnectionState.CONNECTING).withMessage(target.hostname), this);
		new AddressChecker(new AddressChecker.Listener() {
			@Override
			public void onFailure(String hostname, InetAddress address) {
				// A failed check that still resolved an address connects anyway; only an
				// unresolved name stops with a prompt.
				if (address == null) connectionCallback.promptRetry(hostname, null);
				else connectTo(new HostTarget(address));
			}

			@Override
			public void onResult(AddressChecker.CheckResult result) {
				// Blocked addresses, and warnings when allowDifferentSubnet is off, ask the user first; the
				// retry runnable connects anyway.
				if (!result.blocked && !(result.subnetMismatch && !context.globalSettings.allowDifferentSubnet)) connectTo(new HostTarget(result.address));
				else connectionCallback.promptRetry(result.summarize() + "\nCheck your network configuration.\nContinue anyways?", () -> connectTo(new HostTarget(result.address)));
			}
		}, context.globalSettings.nic).check(target.hostname);
	}

	// disconnect
	public final void goIdle() {
		// Cleanup runs before the IDLE event is published.
		context.queue.runOnMain(() -> {
			release();
			context.stateMachine.transitionTo(new ConnectionEvent(TopState.IDLE, ConnectionState.IDLE), this);
		});
	}

	// disconnect
	public final void reset() {
		// Unlike goIdle, cleans up at once on the calling thread and publishes no state change.
		release();
	}

	// attach menu/ui elements
	private void applyConfig(ScopeFilter configurator) {
		configurator.scopes.source = context.globalSettings.showDynamicsTimeline;
		pendingConfig = configurator;
	}

	@Override
	public final void onAdded(DeviceInfo client) {
		// Deduplicates by address string and model; a repeat replaces the stored entry only when
		// it upgrades an incomplete record to a complete one. Example: incomplete A then complete
		// A leaves one complete entry; complete then incomplete keeps the complete one.
		synchronized (models) {
			for (int i = 0; i < models.size(); i++) {
				DeviceInfo other = models.get(i);
				if (other.address.toString().equals(client.address.toString()) && Objects.equals(other.model, client.model)) {
					if (!other.isComplete() && client.isComplete()) models.set(i, client);
					return;
				}
			}
			models.add(client);
		}
	}

	// when user searching for device
	final void connectTo(HostTarget device) {
		// Without a discovery client nothing is published or attempted.
		if (connection == null) return;
		context.stateMachine.transitionTo(new ConnectionEvent(state, ConnectionState.CONNECTING).withMessage(NetUtil.formatAddress(device.address)), this);
		synchronized (models) {
			for (DeviceInfo client : models) {
				// Matches by address equality here, not by the string comparison onAdded uses.
				if (device.address.equals(client.address)) {
					connectModel(client);
					return;
				}
			}
		}
		// not discovered yet, let the discovery service contact the host
		connection.startOn(device);
	}

	private void connectModel(DeviceInfo target) {
		// A device already carrying a client goes straight to firmware selection through
		// onRemoved; others are handed to discovery.
		if (target.connection != null) onRemoved(target); // simulated usb event
		else connection.startFrom(target);
	}

	@Override
	public final void onRemoved(final DeviceInfo target) {
		// Here a chosen device is connected: it logs telemetry, empties the device list, restarts
		// discovery and selects firmware.
		context.queue.runOnMain(() -> {
			FileTelemetrySink.getInstance().addEvent(new TelemetryEvent("app", "connected").withData("factory", deviceType.getName()).
					withData("model", target.model).withData("version", target.version).
					withData("ip", target.address == null ? "null" : target.address.toString())
			);

			models.clear();
			if (connection != null) connection.restart();
			try {
				// Each firmware problem has its own callback; the unsupported and too-new cases
				// offer a runnable that syncs with the firmware from the exception anyway, while
				// too-old and unsupported model offer none.
				beginSync(deviceType.selectFirmware(target), target);
			} catch (FirmwareUnsupportedException e) {
				callback.onModelRetry(target, () -> beginSync(e.firmware.createConsole(), target));
			} catch (FirmwareTooNewException e) {
				callback.onModelFailed(target, () -> beginSync(e.firmware.createConsole(), target));
			} catch (FirmwareTooOldException e) {
				callback.onFailure(e, target);
			} catch (ModelUnsupportedException e) {
				callback.onAbort(e);
			}
		});
	}

	/** The device the current console was connected through (its address is the target). */
	public final DeviceInfo getConnection() {
		return current;
	}

	private void beginSync(ConsoleBase<?> client, DeviceInfo connectTarget) {
		// Recorded first, so getConnection reports this device even if opening fails below.
		current = connectTarget;
		// apply menu actions
		client.attachEngine(connectTarget.connection);
		// load previous
		final MixerSettings saveFile = new MixerSettings(context.eventBus);
		try {
			// A missing settings file is ignored; other read errors are reported and syncing
			// continues.
			saveFile.loadRestricted(context.fileStore.openFolderStorage(client.model), e -> {});
		} catch (FileNotFoundException e) {
			// no file
		} catch (IOException e) {
			callback.onIoError(e);
		}

		// if it connects
		try {
			context.openConsole(saveFile, client, pendingConfig);
		} catch (ValidationException e) {
			// Ends the attempt as CONNECTION_LOST flagged noRecon, before activeSession or any
			// listener changes.
			context.stateMachine.transitionTo(new ConnectionEvent(state, ConnectionState.CONNECTION_LOST).putBool("noRecon", true).withMessage("Mix target not supported: " + e.getMessage()), this);
			return;
		}

		activeSession = client;
		context.stateMachine.transitionTo(new ConnectionEvent(state, ConnectionState.SYNCHRONIZING).putInt("prg", 0), this);
		// start rta/metering
		BaseClient engine = client.getEngine();
		// The engine receives the sync and fbt options from global settings before this object
		// becomes its listener.
		engine.onPacket(new ConnectionOptions(!context.globalSettings.skipConsoleSync, context.globalSettings.fbtSource));
		synchronized (engine) {
			engine.listener = this;
		}
		// create sync object
		syncTask = engine.createDriver();
		// Without a sync driver the console counts as synced at once.
		if (syncTask == null) onNotify();
		else {
			syncTask.addListener(this);
			syncTask.stop();
		}
	}

	@Override
	public final void onAdded(String error) {
		// Discovery failure: tears down and reports CONNECTION_LOST with the error text.
		release();
		context.stateMachine.transitionTo(new ConnectionEvent(state, ConnectionState.CONNECTION_LOST).withMessage(error), this);
	}

	@Override
	public final void onRemoved(String address) {
		// Keeps the current kind and republishes with the address as message.
		context.stateMachine.transitionTo(new ConnectionEvent(state, context.stateMachine.state.kind).withMessage(address), this);
	}

	// cleanup previous connection
	final void release() {
		callback = null;
		// syncTask is stopped but the field is not cleared.
		if (syncTask != null) syncTask.onStop();
		if (connection != null) {
			connection.shutdown();
			connection = null;
		}
		models.clear();
	}

	@Override
	public final void onValue(int percent) {
		// Before the task starts, progress belongs to the initial sync; afterwards it is
		// background sync under CONNECTED. Example: 40 before start gives SYNCHRONIZING with prg
		// 40.
		if (syncTask == null || !syncTask.started) context.stateMachine.transitionTo(new ConnectionEvent(state, ConnectionState.SYNCHRONIZING).putInt("prg", percent), this);
		else context.stateMachine.transitionTo(new ConnectionEvent(TopState.CONNECTED, ConnectionState.BACKGROUND_SYNC).putInt("prg", percent), this);
	}

	@Override
	public final void onNotify() {
		// On first completion auto-reconnect is enabled only when allowed is off, and state turns
		// RECONNECTING; later completions publish CONNECTED only when leaving BACKGROUND_SYNC.
		if (syncTask == null || !syncTask.started) {
			activeSession.getConnection().getSettings().setAutoReconnect(!pendingConfig.allowed);
			state = TopState.RECONNECTING;
			context.stateMachine.transitionTo(new ConnectionEvent(TopState.CONNECTED, ConnectionState.CONNECTED), this);
		} else if (context.stateMachine.state.kind == ConnectionState.BACKGROUND_SYNC) context.stateMachine.transitionTo(new ConnectionEvent(TopState.CONNECTED, ConnectionState.CONNECTED), this);
	}

	@Override
	public final void onMessage(final String msg) {
		// Messages abort the attempt only during the initial sync; later ones are dropped.
		if (syncTask == null || !syncTask.started) {
			release();
			context.stateMachine.transitionTo(new ConnectionEvent(state, ConnectionState.SYNC_ERROR).withMessage(msg), this);
		}
	}

	@Override
	public final void onError(final String msg) {
		release();
		context.stateMachine.transitionTo(new ConnectionEvent(state, ConnectionState.CONNECTION_LOST).withMessage(msg), this);
	}

	@Override
	public final void onStatus(String status, boolean canReconnect) {
		// Heartbeat status is reported only while connected, as a CONNECTED event flagged
		// hbTimeout carrying canReconnect.
		if (context.stateMachine.state.state != TopState.CONNECTED) return;
		context.stateMachine.transitionTo(new ConnectionEvent(TopState.CONNECTED, ConnectionState.CONNECTED).withMessage(status).putBool("hbTimeout", true).putBool("canReconnect", canReconnect), this);
	}

	// create the discovery client
	final void initClient(Mixer mixerType) {
		deviceType = mixerType;
		DevsonObject params = new DevsonObject();
		// Merges the target's connection settings first, then the global network settings.
		params.putAll(target.connection);
		params.putAll(context.globalSettings.toNetworkSettings());
		connection = mixerType.createDiscovery(params);
		// Registers this object so discovery results reach onAdded and onRemoved.
		connection.addListener(this);
		connection.isReady();
	}

}
