/*
 * Keeps the state of the record-only USB recorder. Status, track and channel counts and the
 * recordings list are filled by updateStatus, updateSummary and addRecordings, and a transport
 * mode is derived from the status together with the source's storage state. Seeking and track
 * selection do nothing, the play, rewind, record, forward and next statuses are null, and only the
 * record and forward fallbacks are provided. The mode is handed to a ModeWatcher, and entries are
 * created and committed through a FileDecoder built on the same recordings list.
 */
package lorviDex.recorder;

import lorviDex.data.DataAdapter;
import lorviDex.decode.FileDecoder;
import lorviDex.library.Recording;
import lorviDex.observable.ObservableList;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.telemetry2.Attitude;
import lorviDex.packet.RecorderSummary;
import lorviDex.player.ModeWatcher;
import lorviDex.playback.TransportStatus;
import lorviDex.player.Trackable;
import lorviDex.select.Entry;

import java.util.List;

public abstract class RecorderBase implements DataListener, RecordingSink {
  /**
   * The same list is given to the decoder and returned by getTracks.
   */
  private final ObservableList<Recording> recordings = new ObservableList<>();

	public final Property<Integer> status = DataAdapter.ofValue(0x00);
  public final Property<Integer> trackCount = DataAdapter.ofValue(0);
  public final Property<Integer> channelCount = DataAdapter.ofValue(0);

  private final StatusSource source;
  private final Property<TransportStatus> primaryTarget = DataAdapter.ofValue(new TransportStatus());
  private final Property<TransportStatus> secondaryTarget = DataAdapter.ofValue(new TransportStatus());
  /**
   * Starts at 0, but the constructor replaces it at once through updateMode.
   */
  private final Property<Integer> mode = DataAdapter.ofValue(0);

  private final FileDecoder decoder = new FileDecoder(recordings);

  public RecorderBase(StatusSource source) {
    this.source = source;
    status.addListener(this);
    new ModeWatcher(this, mode);

    // Storage state changes also reach dataChanged, so inserting or removing the medium recomputes
    // the mode; the call below sets the mode before any change arrives.
    source.getState().addListener(this);
    updateMode(status.getValue(), null);
  }

  @Override
  public final boolean isSeekable() {
    return false;
  }

  @Override
  public final void seek(int i) {

  }

  @Override
	public final String getName() {
		return "USB Recorder";
	}

  @Override
  public final Property<String> getTitle() {
    return source.getLabel();
  }

  @Override
  public final Property<TransportStatus> getPlayStatus() {
    return null;
  }

  @Override
  public final Property<TransportStatus> getRewindStatus() {
    return null;
  }

  @Override
  public final Property<TransportStatus> getRecordStatus() {
    return null;
  }

  @Override
  public final Property<TransportStatus> getForwardStatus() {
    return null;
  }

  @Override
  public final Property<TransportStatus> getNextStatus() {
    return null;
  }

  @Override
  public final Property<TransportStatus> getForwardFallback() {
    return secondaryTarget;
  }

  @Override
  public final Property<TransportStatus> getRecordFallback() {
    return primaryTarget;
  }

  @Override
  public final Property<String> getFileName() {
    return null;
  }

  @Override
  public final Property<Integer> getTrackIndex() {
    return null;
  }

  @Override
  public final ObservableList<? extends Trackable> getTracks() {
    return recordings;
  }

  @Override
  public final Property<Integer> getLength() {
    return trackCount;
  }

  @Override
  public final Property<Integer> getPosition() {
    return channelCount;
  }

  @Override
  public final Property<Integer> getRemaining() {
    return trackCount;
  }

  @Override
  public final void selectTrack(int i) {
  }

  @Override
  public final void updateStatus(Attitude status) {
		// Only the low byte of roll is kept, so a roll of 0x1203 sets status 3.
		this.status.setValue(status.roll & 0xFF, null);
  }

  @Override
  public final void updateSummary(RecorderSummary summary) {
		status.setValue(summary.status, null);
		trackCount.setValue((int) summary.trackCount, null);
		channelCount.setValue((int) summary.channelCount, null);
  }

  @Override
  public final void addRecordings(List<Recording> recordings) {
    for (Recording recording : recordings) {
      // Each recording is numbered by its list position: with 2 already listed, the next two get 2
      // and 3.
      recording.index = this.recordings.size();
      this.recordings.add(recording);
    }
  }

  // Maps the recorder status to a transport mode; -1 while the storage state is 0.
  private void updateMode(Integer status, Object source) {
    // Example: storage state 2 with status 1 gives mode 0, and status 5 gives -1. The status must
    // not be null, since the switch unboxes it.
    int inserted = this.source.getState().getValue();
    if (inserted == 0) {
      mode.setValue(-1, source);
      return;
    }
    switch (status) {
      case 1:
      case 2:
        mode.setValue(0, source);
        break;
      case 3:
        mode.setValue(3, source);
        break;
      case 4:
        mode.setValue(4, source);
        break;
      default:
        mode.setValue(-1, source);
    }
  }

  @Override
  public final Entry newEntry() {
    return decoder.newBlankFileEntry();
  }

  @Override
  public final Entry commitEntry(Entry entry) {
    Recording recording = (Recording) entry;
    // The decoder's return value is not used; the same recording object is returned.
    decoder.updateFile(recording);
    return recording;
  }

  @Override
  public void dataChanged(Object value, Object source) {
    // The mode is recomputed from the current recorder status, whichever property changed.
    updateMode(status.getValue(), source);
  }
}
