package lorviDex.multitrack;

import lorviDex.channel5.Channel;
import lorviDex.data.DataAdapter;
import lorviDex.devices2.RoutingDevice;
import lorviDex.files.FileEntry;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.model2.PeakValue;
import lorviDex.observable.ObservableList;
import lorviDex.observe.Property;
import lorviDex.playback.TransportStatus;
import lorviDex.player.PlyEntry;
import lorviDex.player.PlyItem;

/**
 * The files on the console's USB drive, as an entry of the transport view: the list and the file
 * picked in it. It has no transport buttons of its own; the multitrack recorder records into it and
 * the player plays from the drive. Nothing fills the list from the console yet, so it starts empty.
 */
public final class PlaybackFileList implements PlyEntry {
	private final RoutingDevice device;
	/**
	 * The list starts empty; nothing in this class adds files.
	 */
	public final ObservableList<FileEntry> files = new ObservableList<>(70);
	/**
	 * -1 means no file is picked; selectTrack returns to it on any out-of-range index.
	 */
	private final Property<Integer> selected = DataAdapter.ofValue(Integer.valueOf(-1));
	/**
	 * Empty while no file is picked, else the picked file's name.
	 */
	private final Property<String> title = DataAdapter.named("");

	public PlaybackFileList(RoutingDevice device) {
		this.device = device;
	}

	@Override
	public String getName() {
		return "USB Files";
	}

	/** The name of the picked file, or nothing while none is picked. */
	@Override
	public Property<String> getTitle() {
		return title;
	}

	@Override
	public Property<TransportStatus> getRewindStatus() {
		return null;
	}

	@Override
	public Property<TransportStatus> getPlayStatus() {
		return null;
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

	@Override
	public Property<TransportStatus> getRecordFallback() {
		return null;
	}

	@Override
	public Property<TransportStatus> getNextStatus() {
		return null;
	}

	/** The list has no buttons, so no press reaches it. */
	@Override
	public void buttonPressed(int index) {
	}

	@Override
	public ObservableList<? extends PlyItem> getTracks() {
		return files;
	}

	@Override
	public Property<Integer> getTrackIndex() {
		return selected;
	}

	/** Picks the file at the index; an index outside the list picks none. */
	@Override
	public void selectTrack(int index) {
		// A negative or too large index, which is every index while the list is empty, clears both
		// selection and title.
		if (index < 0 || index >= files.size()) {
			selected.setValue(Integer.valueOf(-1), this);
			title.setValue("", this);
			return;
		}
		// Index first, then title, each with this list as origin.
		selected.setValue(Integer.valueOf(index), this);
		title.setValue(files.get(index).name, this);
	}

	@Override
	public PeakValue[] getMeters() {
		// An empty array rather than null: the list has no meters.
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
		return false;
	}

	/** A file list has no play position. */
	@Override
	public void seek(int time) {
	}
}
