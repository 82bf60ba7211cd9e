/*
 * Presents the multitrack USB player as a transport entry. The device state parameter "70/8" feeds
 * updateStatus, which turns it into a status text and a small status code for the transport UI.
 * Button presses and track selections become block 70 commands (19 and 17) that are built and sent
 * on the engine, and both are skipped while the engine is stopped. With the engine stopped, the
 * file list instead starts with two dummy entries. Edits from the list editor merge into files by
 * index.
 */
package lorviDex.usbplayer2;

import lorviDex.binding6.ConvertedValue;
import lorviDex.bindings.DataFactory;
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
import lorviDex.projectlabel.ProjectNameProperty;
import lorviDex.protocol.CommandBuilder;
import lorviDex.service2.ServiceKey;

@ServiceKey("mtUsbPly")
public final class MultitrackUsbPlayer implements DataListener, ListEditor, PlyEntry {
	/**
	 * Raw device state values, which updateStatus maps to status text and statusCode.
	 */
	public static final int STATE_IDLE = 3;
	public static final int STATE_STANDBY = 4;
	public static final int STATE_ARMED = 5;
	public static final int STATE_RECORDING = 6;
	public static final int STATE_PLAYING = 7;
	public static final int STATE_PAUSED = 8;
	public static final int STATE_LOADING = 9;
	public static final int STATE_INVALID = 13;

	/**
	 * Values sent with command 19 by buttonPressed.
	 */
	public static final int SOURCE_IDLE = 4;
	public static final int SOURCE_ONE = 3;
	public static final int SOURCE_TWO = 2;

	private static final String recorderName = "MtUsbRec";

	private final ConsoleBase<?> device;
	private final Property<TransportStatus> playerState = DataAdapter.ofValue(new TransportStatus());
	private final Property<TransportStatus> recordState = DataAdapter.ofValue(new TransportStatus());
	private final Property<TransportStatus> meterState = DataAdapter.ofValue(new TransportStatus());
	private final Property<Integer> statusCode = DataAdapter.ofValue(Integer.valueOf(0));
	private final Property<String> statusText = DataAdapter.named("");
	public final Property<Integer> trackOneSelect = DataAdapter.ofValue(Integer.valueOf(0));
	public final Property<Integer> trackTwoSelect = DataAdapter.ofValue(Integer.valueOf(0));
	/**
	 * Holds the device state from "70/8"; this object listens to it, so every change goes through
	 * updateStatus.
	 */
	public final Property<Integer> state;
	public final Property<Integer> playPosition = DataAdapter.ofValue(Integer.valueOf(0));
	public final Property<Integer> recordPosition = DataAdapter.ofValue(Integer.valueOf(0));
	private final ConvertedValue<Integer> playIndicator;
	private final ConvertedValue<Integer> recordIndicator;
	private final ProjectNameProperty projectName;
	public final Property<Integer> sourceSelect = DataAdapter.ofValue(Integer.valueOf(0));
	public final ObservableList<FileEntry> files = new ObservableList<>(70);

	public MultitrackUsbPlayer(RoutingDevice device) {
		this.device = device;
		Dispatcher dev = device.getConnection();
		// The parameter is registered with onRemoved right after it is created.
		state = new IntParam(dev, "70/8", 0, 0);
		dev.onRemoved(state);
		if (device.isEngineStopped()) {
			files.add(new FileEntry(0, "Dummy File1"));
			files.add(new FileEntry(1, "Dummy File2"));
		}
		// A change with a null source is ignored; any other change sends the new index to the
		// device through selectTrack.
		sourceSelect.addListener((value, source) -> {
			if (source == null) {
				return;
			}
			selectTrack(value.intValue());
		});
		projectName = new ProjectNameProperty(this);
		state.addListener(this);
		// Both indicators use withFallback with a DataFactory over statusCode and 3, which is the
		// code updateStatus sets for STATE_PLAYING. The play indicator pairs playPosition with
		// trackOneSelect, and the record indicator pairs recordPosition with trackTwoSelect.
		DataFactory sourceDefault = new DataFactory(statusCode, 3);
		playIndicator = new ConvertedValue<>(this.playPosition);
		playIndicator.withFallback(sourceDefault, trackOneSelect);
		recordIndicator = new ConvertedValue<>(this.recordPosition);
		recordIndicator.withFallback(sourceDefault, trackTwoSelect);
		new PlyBinder(this, statusCode);
		// Sets the initial text and code from the current state with a null token; this runs after
		// every property above exists.
		updateStatus(state.getValue(), null);
	}

	@Override
	public boolean isSeekable() {
		return false;
	}

	@Override
	public void seek(int value) {
	}

	@Override
	public String getName() {
		return "USB Multitrack";
	}

	@Override
	public Property<TransportStatus> getPlayStatus() {
		return playerState;
	}

	/**
	 * Rewind, record, forward and next have no property here; the transport instead gets
	 * meterState and recordState through the fallback getters.
	 */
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
		return meterState;
	}

	@Override
	public Property<TransportStatus> getRecordFallback() {
		return recordState;
	}

	@Override
	public Property<String> getTitle() {
		return statusText;
	}

	@Override
	public Property<String> getFileName() {
		return projectName;
	}

	@Override
	public Property<Integer> getTrackIndex() {
		return sourceSelect;
	}

	@Override
	public ObservableList<? extends PlyItem> getTracks() {
		return files;
	}

	@Override
	public Property<Integer> getLength() {
		return playPosition;
	}

	@Override
	public Property<Integer> getPosition() {
		return recordIndicator;
	}

	@Override
	public Property<Integer> getRemaining() {
		return playIndicator;
	}

	/**
	 * Does nothing while the engine is stopped. Otherwise, on the engine, it prepares a fresh
	 * command, sets block 70, command 17 and the index, and sends it; prepare runs before the
	 * fields are set.
	 */
	@Override
	public void selectTrack(int value) {
		if (device.isEngineStopped()) {
			return;
		}
		device.runOnEngine(engine -> {
			DspWriter writer = engine.getWriter();
			CommandBuilder builder = writer.mixer.newCommand();
			writer.prepare(builder);
			builder.blockId = 70;
			builder.command = 17;
			builder.value = value;
			engine.send(builder.build().toMessage());
		});
	}

	@Override
	public PeakValue[] getMeters() {
		return new PeakValue[0];
	}

	@Override
	public Channel getChannel(ConsoleBase<?> device) {
		return null;
	}

	/**
	 * Example: state 9 gives "Loading project..." and code -1, and state 7 gives "Ready" and code
	 * 3. State 3 or 4 gives code 0; any state without a case, including 9 and 13, gives -1.
	 */
	private void updateStatus(Integer statusValue, Object token) {
		if (statusValue.intValue() == STATE_INVALID) {
			statusText.setValue("Invalid project", token);
		} else {
			if (statusValue.intValue() == STATE_LOADING) {
				statusText.setValue("Loading project...", token);
			} else {
				statusText.setValue("Ready", token);
			}
		}
		// Each case returns at once, so only the default reaches the idle check.
		switch (statusValue) {
			case STATE_RECORDING:
				statusCode.setValue(Integer.valueOf(1), token);
				return;
			case STATE_PLAYING:
				statusCode.setValue(Integer.valueOf(3), token);
				return;
			case STATE_ARMED:
				statusCode.setValue(Integer.valueOf(2), token);
				return;
			case STATE_PAUSED:
				statusCode.setValue(Integer.valueOf(4), token);
				return;
			default:
				if (statusValue == STATE_IDLE || statusValue == STATE_STANDBY) {
					statusCode.setValue(Integer.valueOf(0), token);
				} else {
					statusCode.setValue(Integer.valueOf(-1), token);
				}
		}
	}

	@Override
	public void buttonPressed(int command) {
		switch (command) {
			case 0:
				sendPlayCommand(SOURCE_TWO);
				break;
			case 1:
				sendPlayCommand(SOURCE_ONE);
				break;
			case 2:
				int current = state.getValue().intValue();
				if (current == STATE_PAUSED) {
					sendPlayCommand(SOURCE_ONE);
				} else {
					sendPlayCommand(SOURCE_IDLE);
				}
				break;
		}
	}

	private void sendPlayCommand(int value) {
		if (device.isEngineStopped()) {
			return;
		}
		device.runOnEngine(engine -> {
			DspWriter writer = engine.getWriter();
			CommandBuilder builder = writer.mixer.newCommand();
			writer.prepare(builder);
			builder.blockId = 70;
			builder.command = 19;
			builder.value = value;
			engine.send(builder.build().toMessage());
		});
	}

	private int fileCount() {
		return files.size();
	}

	private static FileEntry blankFileEntry() {
		return new FileEntry(0, "");
	}

	/**
	 * Unlike FileEntryList, this returns the passed entry rather than the merged one. If the
	 * merged name is null, the list is not written back.
	 */
	private FileEntry updateFile(FileEntry entry) {
		ListEditor.register(entry, this, files);
		if (entry.index < 0 || entry.index >= files.size()) {
			return entry;
		}
		FileEntry merged = files.get(entry.index);
		merged.applyChanges(entry);
		if (merged.name == null) {
			return entry;
		}
		files.set(merged.index, merged);
		return entry;
	}

	@Override
	public ListEntry createEntry() {
		FileEntry added = blankFileEntry();
		return added;
	}

	/**
	 * Follows the same merge as updateFile: an out-of-range index returns the passed entry
	 * untouched, a merge that leaves a null name skips the list write, and otherwise the merged
	 * entry is written back at its index.
	 */
	@Override
	public ListEntry updateEntry(ListEntry entry) {
		FileEntry fileEntry = (FileEntry) entry;
		ListEditor.register(fileEntry, this, files);
		if (fileEntry.index < 0 || fileEntry.index >= files.size()) {
			return fileEntry;
		}
		FileEntry merged = files.get(fileEntry.index);
		merged.applyChanges(fileEntry);
		if (merged.name == null) {
			return fileEntry;
		}
		files.set(merged.index, merged);
		return fileEntry;
	}

	@Override
	public void dataChanged(Object newValue, Object source) {
		// The change source is passed on as the token, so statusText and statusCode are set with
		// the same source.
		updateStatus((Integer) newValue, source);
	}
}
