package lorviDex.players;

import lorviDex.channel5.Channel;
import lorviDex.data.DataAdapter;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.model2.PeakValue;
import lorviDex.observable.ObservableList;
import lorviDex.observe.Property;
import lorviDex.playback.TransportStatus;
import lorviDex.usb.UsbPlayer;

/**
 * The USB player of the smaller X-series rack consoles as the transport view shows it. Nothing in
 * the tree gives the player's tracks, state or commands, so it takes the plain form:
 * a player with no tracks whose play/pause and stop buttons switch its own state (the status line
 * tells it), with no record, forward or track buttons, and not seekable. It is the consoles' USB
 * player (usb.UsbPlayer), whose play mode the USB player's setup page binds.
 */
public final class PlayerEntry extends UsbPlayer {
	/** Button kinds, as {@link TransportStatus#type} numbers them. */
	private static final int PLAY = 2;
	private static final int STOP = 3;

	private final Dispatcher connection;
	private final ConsoleBase<?> console;
	private final Property<String> title = DataAdapter.ofValue("Stopped");
	private final Property<TransportStatus> rewind = status(0);
	private final Property<TransportStatus> play = status(PLAY);
	private final Property<TransportStatus> stop = status(STOP);
	private final Property<TransportStatus> none = status(0);
	private final ObservableList<Object> tracks = new ObservableList<>();
	private final Property<Integer> trackIndex = DataAdapter.ofValue(-1);
	private final Property<Integer> length = DataAdapter.ofValue(0);
	private final Property<Integer> position = DataAdapter.ofValue(0);
	private final Property<Integer> remaining = DataAdapter.ofValue(0);
	private final PeakValue[] meters = { new PeakValue(), new PeakValue(), new PeakValue(), new PeakValue() };
	private boolean playing;

	public PlayerEntry(Dispatcher connection, ConsoleBase<?> console) {
		this.connection = connection;
		this.console = console;
	}

	private static Property<TransportStatus> status(int type) {
		TransportStatus status = new TransportStatus();
		status.type = type;
		status.visible = type != 0;
		return DataAdapter.ofValue(status);
	}

	@Override
	public String getName() {
		return "USB Player";
	}

	@Override
	public Property<String> getTitle() {
		return title;
	}

	@Override
	public Property<TransportStatus> getRewindStatus() {
		return rewind;
	}

	@Override
	public Property<TransportStatus> getPlayStatus() {
		return play;
	}

	@Override
	public Property<TransportStatus> getForwardStatus() {
		return stop;
	}

	@Override
	public Property<TransportStatus> getForwardFallback() {
		return stop;
	}

	@Override
	public Property<TransportStatus> getRecordStatus() {
		return none;
	}

	@Override
	public Property<TransportStatus> getRecordFallback() {
		return none;
	}

	@Override
	public Property<TransportStatus> getNextStatus() {
		return none;
	}

	@Override
	public void buttonPressed(int index) {
		if (index == PLAY) {
			playing = !playing;
		} else if (index == STOP) {
			playing = false;
			position.setValue(0, this);
		} else {
			return;
		}
		title.setValue(playing ? "Playing" : "Stopped", this);
	}

	@Override
	public ObservableList<?> getTracks() {
		return tracks;
	}

	@Override
	public Property<Integer> getTrackIndex() {
		return trackIndex;
	}

	@Override
	public void selectTrack(int index) {
		if (index >= 0 && index < tracks.size()) {
			trackIndex.setValue(index, this);
		}
	}

	@Override
	public PeakValue[] getMeters() {
		return meters;
	}

	@Override
	public Channel getChannel(ConsoleBase<?> console) {
		return null;
	}

	@Override
	public Property<Integer> getLength() {
		return length;
	}

	@Override
	public Property<Integer> getPosition() {
		return position;
	}

	@Override
	public Property<Integer> getRemaining() {
		return remaining;
	}

	@Override
	public boolean isSeekable() {
		return false;
	}

	@Override
	public void seek(int time) {
		position.setValue(time, this);
	}
}
