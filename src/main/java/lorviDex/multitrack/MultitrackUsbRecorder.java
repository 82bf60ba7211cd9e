package lorviDex.multitrack;

import lorviDex.channel5.Channel;
import lorviDex.data.DataAdapter;
import lorviDex.devices2.RoutingDevice;
import lorviDex.io.DspWriter;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.model2.PeakValue;
import lorviDex.observable.ObservableList;
import lorviDex.observe.Property;
import lorviDex.playback.TransportStatus;
import lorviDex.player.PlyEntry;
import lorviDex.player.PlyItem;
import lorviDex.protocol.CommandBuilder;
import lorviDex.usbplayer2.MultitrackUsbPlayer;

/**
 * The multitrack recorder of the console's USB drive, recording into the drive's files. Its
 * presses go to the console's USB transport (block 70) as the multitrack player sends its own
 * (command 19): record (action 2) sends the player's idle source, stop (action 0) its second
 * source; R2: the plainest form those messages allow, as the player uses them.
 */
public final class MultitrackUsbRecorder implements PlyEntry {
	private final RoutingDevice device;
	private final PlaybackFileList files;
	/**
	 * Record and stop statuses are set up once in the constructor; nothing in this class changes
	 * them afterwards.
	 */
	private final Property<TransportStatus> recordStatus = DataAdapter.ofValue(new TransportStatus());
	private final Property<TransportStatus> stopStatus = DataAdapter.ofValue(new TransportStatus());
	/**
	 * The title stays "Ready": nothing in this class ever sets it.
	 */
	private final Property<String> title = DataAdapter.named("Ready");

	public MultitrackUsbRecorder(RoutingDevice device, PlaybackFileList files) {
		this.device = device;
		this.files = files;
		recordStatus.getValue().type = 4;
		recordStatus.getValue().visible = true;
		stopStatus.getValue().type = 3;
		stopStatus.getValue().visible = true;
	}

	@Override
	public String getName() {
		return "USB Multitrack Recorder";
	}

	@Override
	public Property<String> getTitle() {
		return title;
	}

	/**
	 * Every status but play and the stop fallback is null here.
	 */
	@Override
	public Property<TransportStatus> getRewindStatus() {
		return null;
	}

	/** The record button (a recorder's play place records). */
	@Override
	public Property<TransportStatus> getPlayStatus() {
		return recordStatus;
	}

	@Override
	public Property<TransportStatus> getForwardStatus() {
		return null;
	}

	@Override
	public Property<TransportStatus> getForwardFallback() {
		return null;
	}

	@Override
	public Property<TransportStatus> getRecordStatus() {
		return null;
	}

	/** The stop button. */
	@Override
	public Property<TransportStatus> getRecordFallback() {
		return stopStatus;
	}

	@Override
	public Property<TransportStatus> getNextStatus() {
		return null;
	}

	/** Action 2 records, action 0 stops; other actions have no button here. */
	@Override
	public void buttonPressed(int index) {
		// Index 2 records and 0 stops; any other index sends nothing.
		if (index == 2) {
			send(MultitrackUsbPlayer.SOURCE_IDLE);
		} else if (index == 0) {
			send(MultitrackUsbPlayer.SOURCE_TWO);
		}
	}

	private void send(int value) {
		// While the engine is stopped the press is dropped, not queued for later.
		if (device.isEngineStopped()) {
			return;
		}
		device.runOnEngine(engine -> {
			DspWriter writer = engine.getWriter();
			CommandBuilder builder = writer.mixer.newCommand();
			// The writer prepares the builder first; block, command and value are set after it,
			// just before sending.
			writer.prepare(builder);
			builder.blockId = 70;
			builder.command = 19;
			builder.value = value;
			engine.send(builder.build().toMessage());
		});
	}

	/** The files recorded into. */
	@Override
	public ObservableList<? extends PlyItem> getTracks() {
		// Tracks and selection belong to the file list, so a pick here is a pick there too.
		return files.getTracks();
	}

	/** None: an entry without a track index is a recorder. */
	@Override
	public Property<Integer> getTrackIndex() {
		return null;
	}

	@Override
	public void selectTrack(int index) {
		files.selectTrack(index);
	}

	@Override
	public PeakValue[] getMeters() {
		// An empty array rather than null: the recorder has no meters.
		return new PeakValue[0];
	}

	@Override
	public Channel getChannel(ConsoleBase<?> console) {
		return null;
	}

	@Override
	public Property<Integer> getLength() {
		return null;
	}

	@Override
	public Property<Integer> getPosition() {
		return null;
	}

	@Override
	public Property<Integer> getRemaining() {
		return null;
	}

	@Override
	public boolean isSeekable() {
		// Not seekable, in line with seek doing nothing.
		return false;
	}

	/** A recorder has no play position to move. */
	@Override
	public void seek(int time) {
	}
}
