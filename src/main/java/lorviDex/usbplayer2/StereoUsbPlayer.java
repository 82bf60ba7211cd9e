/*
 * Presents the stereo USB player as a transport entry. The state parameter "70/9" drives
 * updateStatus, which sets selector and releases a deferred button press. selectTrack marks a
 * pending record and sends command 21. While that mark is set, button 1 is stored and only
 * replayed once the state leaves STATE_PAUSED after having been paused. Source changes send
 * command 23, and the track list switches between the local files and the PlaybackSource's list.
 * List edits go through FileEntryList and mark entries selected.
 */
package lorviDex.usbplayer2;

import lorviDex.bindings.DataFactory;
import lorviDex.bindings.IntOperation;
import lorviDex.channel5.Channel;
import lorviDex.data.DataAdapter;
import lorviDex.devices2.RoutingDevice;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.files.FileEntry;
import lorviDex.io.DspWriter;
import lorviDex.listedit.ListEditor;
import lorviDex.listedit.ListEntry;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.model2.PeakValue;
import lorviDex.observable.ObservableList;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.param.IntParam;
import lorviDex.player.PlyBinder;
import lorviDex.player.PlyEntry;
import lorviDex.player.PlyItem;
import lorviDex.playback.TransportStatus;
import lorviDex.protocol.CommandBuilder;
import lorviDex.routing.BusRouteConfig;
import lorviDex.service2.ServiceKey;
import lorviDex.stereolabel.NameLabelProperty;

@ServiceKey("stUsbPly")
public final class StereoUsbPlayer implements DataListener, ListEditor, PlyEntry {
	static final int BLOCK_ID = 70;

	public static final int STATE_LOADING = 6;
	public static final int STATE_READY = 7;
	public static final int STATE_PLAYING = 8;
	public static final int STATE_PAUSED = 10;
	public static final int STATE_RECORDING = 12;

	/**
	 * Values sent with command 25, and compared against sourceSelect in getTracks.
	 */
	public static final int SOURCE_LEFT = 3;      // 0x3
	public static final int SOURCE_RIGHT = 2;     // 0x2
	public static final int SOURCE_NONE = 0;      // 0x0
	public static final int SOURCE_CURRENT = 1;   // 0x1

	private final ObservableList<FileEntry> files = new ObservableList<>();
	public final Property<Integer> mode = DataAdapter.ofValue(Integer.valueOf(0));
	/**
	 * Holds the device state from "70/9"; this object listens to it, so every change goes through
	 * updateStatus.
	 */
	public final Property<Integer> state;
	private final Property<Integer> selector = DataAdapter.ofValue(Integer.valueOf(0));
	public final Property<Integer> trackOne = DataAdapter.ofValue(Integer.valueOf(0));
	public final Property<Integer> trackTwo = DataAdapter.ofValue(Integer.valueOf(0));
	public final Property<Integer> playPosition = DataAdapter.ofValue(Integer.valueOf(0));
	public final Property<Integer> recordPosition = DataAdapter.ofValue(Integer.valueOf(0));
	/**
	 * Derived from trackOne and trackTwo through IntOperation.SubtractOperation, and returned by
	 * getRemaining.
	 */
	private final Property<Integer> combinedSelect;
	public final Property<Integer> sourceSelect = DataAdapter.ofValue(Integer.valueOf(0));
	private final Property<TransportStatus> playerState = DataAdapter.ofValue(new TransportStatus());
	private final Property<TransportStatus> positionMeter = DataAdapter.ofValue(new TransportStatus());
	private final ConsoleBase<?> device;
	private final NameLabelProperty nameLabel;
	private final PlaybackSource delegate;
	private final FileEntryList fileList;

	private static final String recorderName = "UsbRec";

	public StereoUsbPlayer(RoutingDevice deviceSource, PlaybackSource playback) {
		delegate = playback;
		device = deviceSource;
		Dispatcher connection = deviceSource.getConnection();
		state = new IntParam(connection, "70/9", 0, 0);
		connection.onRemoved(state);
		if (deviceSource.isEngineStopped()) {
			files.add(new FileEntry(0, "My File 1"));
			files.add(new FileEntry(1, "My File 2"));
		}
		// Changes with a null source are ignored; any other change sends command 23 with the new
		// value.
		sourceSelect.addListener((index, source) -> {
			if (source == null) {
				return;
			}
			sendCommand((byte) 23, index.intValue());
		});
		// recordPosition is the track index shown to the transport, so a change with a non-null
		// source goes through selectTrack.
		recordPosition.addListener((index, source) -> {
			if (source == null) {
				return;
			}
			selectTrack(index.intValue());
		});
		combinedSelect = new IntOperation.SubtractOperation(trackOne, trackTwo);
		nameLabel = new NameLabelProperty(this, playPosition, new DataFactory(sourceSelect, 1), playback);
		state.addListener(this);
		new PlyBinder(this, selector);
		// Sets the initial selector from the current state; this is safe before fileList exists
		// because updateStatus does not use it.
		updateStatus(state.getValue(), null);
		fileList = new FileEntryList(files);
	}

	private void sendSetting(int parameter) {
		sendCommand((byte) 23, parameter);
	}

	@Override
	public boolean isSeekable() {
		return false;
	}

	@Override
	public void seek(int subIndex) {
	}

	@Override
	public String getName() {
		return "USB Stereo Player";
	}

	@Override
	public Property<TransportStatus> getPlayStatus() {
		return playerState;
	}

	@Override
	public Property<TransportStatus> getRewindStatus() {
		return null;
	}

	@Override
	public Property<TransportStatus> getRecordStatus() {
		return null;
	}

	@Override
	public Property<TransportStatus> getForwardStatus() {
		return null;
	}

	@Override
	public Property<TransportStatus> getNextStatus() {
		return null;
	}

	@Override
	public Property<TransportStatus> getForwardFallback() {
		return null;
	}

	@Override
	public Property<TransportStatus> getRecordFallback() {
		return positionMeter;
	}

	@Override
	public Property<String> getTitle() {
		return nameLabel;
	}

	@Override
	public Property<Integer> getTrackIndex() {
		return recordPosition;
	}

	/**
	 * Source 0 shows the local files; any other source shows the delegate's list.
	 */
	@Override
	public ObservableList<? extends PlyItem> getTracks() {
		if (sourceSelect.getValue().intValue() == SOURCE_NONE) {
			return files;
		}
		return delegate.getFiles();
	}

	@Override
	public Property<Integer> getLength() {
		return trackOne;
	}

	@Override
	public Property<Integer> getPosition() {
		return trackTwo;
	}

	@Override
	public Property<Integer> getRemaining() {
		return combinedSelect;
	}

	@Override
	public void selectTrack(int value) {
		// The flag is set before sending so that a later button 1 press is deferred until the
		// state has passed through STATE_PAUSED.
		pendingRecord = true;
		sendCommand((byte) 21, value);
	}

	@Override
	public PeakValue[] getMeters() {
		return new PeakValue[0];
	}

	@Override
	public Channel getChannel(ConsoleBase<?> device) {
		// Picks the last channel of the input bus; for example, offset 0 and count 32 give
		// channels[31].
		Channel[] channels = device.channels;
		BusRouteConfig routeConfig = device.model.inputBus;
		Channel channel = channels[routeConfig.offset + routeConfig.count - 1];
		return channel;
	}

	/**
	 * Set while the state is STATE_PAUSED; the first different state afterwards clears it.
	 */
	private boolean awaitingStart = false;
	/**
	 * Set by selectTrack and cleared when the state leaves the paused state.
	 */
	private boolean pendingRecord = false;
	/**
	 * The deferred button command; -1 means none.
	 */
	private int pendingCommand = -1;

	/**
	 * Trace: selectTrack sets pendingRecord, and button 1 is stored. State 10 sets awaitingStart;
	 * a later state 8 clears pendingRecord before replaying, so buttonPressed(1) sends source 3
	 * instead of deferring again. The selector is 0 for loading, 2 for ready, 1 for playing and -1
	 * otherwise, including paused and recording.
	 */
	private void updateStatus(Integer total, Object token) {
		if (total == STATE_PAUSED) {
			awaitingStart = true;
		} else if (awaitingStart) {
			if (pendingRecord) {
				pendingRecord = false;
				applyPendingCommand();
			}
			awaitingStart = false;
		}
		switch (total) {
			case STATE_LOADING:
				selector.setValue(Integer.valueOf(0), token);
				return;
			case STATE_READY:
				selector.setValue(Integer.valueOf(2), token);
				return;
			case STATE_PLAYING:
				selector.setValue(Integer.valueOf(1), token);
				return;
			default:
				selector.setValue(Integer.valueOf(-1), token);
				return;
		}
	}

	private void applyPendingCommand() {
		if (pendingCommand != -1) {
			// buttonPressed runs before the reset because it reads only its argument.
			buttonPressed(pendingCommand);
			pendingCommand = -1;
		}
	}

	@Override
	public void buttonPressed(int value) {
		// Button 0 always sends source 2 at once; button 1 waits while a record is pending; any
		// other value is ignored.
		switch (value) {
			case 1:
				if (pendingRecord) {
					pendingCommand = value;
					return;
				} else {
					sendSourceSelect(SOURCE_LEFT);
					return;
				}
			case 0:
				sendSourceSelect(SOURCE_RIGHT);
				return;
			default:
				return;
		}
	}

	private void sendSourceSelect(int source) {
		sendCommand((byte) 25, source);
	}

	public void refresh() {
		sendCommand((byte) 28, 0);
	}

	/**
	 * Does nothing while the engine is stopped. Otherwise, on the engine, it builds a block 70
	 * command with the given code and value and sends it.
	 */
	private void sendCommand(byte command, int value) {
		if (device.isEngineStopped()) {
			return;
		}
		device.runOnEngine(engine -> {
			DspWriter writer = engine.getWriter();
			CommandBuilder builder = writer.mixer.newCommand();
			writer.prepare(builder);
			builder.blockId = 70;
			builder.command = command;
			builder.value = value;
			engine.send(builder.build().toMessage());
		});
	}

	private int fileCount() {
		return fileList.files.size();
	}

	private FileEntry newFileEntry() {
		FileEntry entry = FileEntryList.newBlankFileEntry();
		entry.selected = true;
		return entry;
	}

	private FileEntry updateFile(FileEntry entry) {
		FileEntry updated = fileList.updateFile(entry);
		updated.selected = true;
		return updated;
	}

	@Override
	public ListEntry createEntry() {
		FileEntry entry = FileEntryList.newBlankFileEntry();
		entry.selected = true;
		return entry;
	}

	@Override
	public ListEntry updateEntry(ListEntry entry) {
		// Merges through fileList, then marks the returned entry selected; an out-of-range index
		// returns the passed entry itself, which is marked as well.
		FileEntry fileEntry = (FileEntry) entry;
		FileEntry updated = fileList.updateFile(fileEntry);
		updated.selected = true;
		return updated;
	}

	@Override
	public void dataChanged(Object newValue, Object source) {
		// The state change source is passed on as the token for selector.
		updateStatus((Integer) newValue, source);
	}
}
