package lorviDex.recorder;

import lorviDex.bindings.IntOperation;
import lorviDex.channel5.Channel;
import lorviDex.data.DataAdapter;
import lorviDex.decode.FileDecoder;
import lorviDex.library.Recording;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.model2.PeakValue;
import lorviDex.observable.ObservableList;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.packet.RecorderSummary;
import lorviDex.player.StateButtons;
import lorviDex.player.Trackable;
import lorviDex.playback.TransportStatus;
import lorviDex.select.Entry;
import lorviDex.telemetry2.Attitude;

import java.util.List;

/**
 * Recorder on one storage medium that also plays back: it keeps the list of recordings on the
 * medium, the selected recording, the play position and a transport mode derived from the recorder
 * status and the storage state of its source. The mode uses the numbering of {@link StateButtons}
 * (-1 unavailable, 0 stopped, 3 recording, 4 recording paused), which keeps the transport buttons
 * in step. Subclasses send the button, selection and seek commands to the device.
 */
public abstract class SingleRecorder implements DataListener, RecordingSink {
  protected final ObservableList<Recording> recordings = new ObservableList<>();

  /**
   * Starts at 0, which maps to mode -1 until a status arrives.
   */
  public final Property<Integer> status = DataAdapter.ofValue(0x00);
  public final Property<Integer> trackCount = DataAdapter.ofValue(0);
  public final Property<Integer> channelCount = DataAdapter.ofValue(0);

  /** The transport mode: -1 while the storage is missing or the status is unknown. */
  protected final Property<Integer> mode = DataAdapter.ofValue(-1);

  /** The position in {@link #recordings} of the selected recording; -1 for none. */
  public final Property<Integer> trackIndex = DataAdapter.ofValue(-1);
  /** Length of the selected recording and the play position in it, in seconds. */
  public final Property<Integer> length = DataAdapter.ofValue(0);
  public final Property<Integer> position = DataAdapter.ofValue(0);
  private final Property<Integer> remaining = new IntOperation.SubtractOperation(length, position);

  private final StatusSource source;
  private final Property<TransportStatus> playStatus = DataAdapter.ofValue(new TransportStatus());
  private final Property<TransportStatus> stopStatus = DataAdapter.ofValue(new TransportStatus());
  private final Property<TransportStatus> previousStatus = DataAdapter.ofValue(new TransportStatus());
  private final Property<TransportStatus> nextStatus = DataAdapter.ofValue(new TransportStatus());

  private final FileDecoder decoder = new FileDecoder(recordings);

  public SingleRecorder(StatusSource source) {
    this.source = source;
    // Status changes and storage state changes both recompute the mode.
    status.addListener(this);
    source.getState().addListener(this);
    // The button statuses exist already, so the buttons can follow the mode from here on.
    new StateButtons(this, mode);
    // Seeds the mode once, because listeners fire only on later changes.
    updateMode(null);
  }

  @Override
  public String getName() {
    // Named after the medium it records on, as the storage monitor labels it; on USB it stands
    // beside the plain USB recorder, which records only, so its name says it plays back too.
    return source instanceof SdStatusSource ? "SD Card Recorder" : "USB Player/Recorder";
  }

  @Override
  public final Property<String> getTitle() {
    return source.getLabel();
  }

  @Override
  public boolean isSeekable() {
    return true;
  }

  @Override
  public final Property<TransportStatus> getPlayStatus() {
    return playStatus;
  }

  @Override
  public final Property<TransportStatus> getRewindStatus() {
    return previousStatus;
  }

  @Override
  public final Property<TransportStatus> getRecordStatus() {
    return stopStatus;
  }

  @Override
  public final Property<TransportStatus> getForwardStatus() {
    return null;
  }

  @Override
  public final Property<TransportStatus> getNextStatus() {
    return nextStatus;
  }

  @Override
  public final Property<TransportStatus> getForwardFallback() {
    return null;
  }

  @Override
  public final Property<TransportStatus> getRecordFallback() {
    return null;
  }

  @Override
  public final Property<Integer> getTrackIndex() {
    return trackIndex;
  }

  @Override
  public final ObservableList<? extends Trackable> getTracks() {
    return recordings;
  }

  @Override
  public final Property<Integer> getLength() {
    return length;
  }

  @Override
  public final Property<Integer> getPosition() {
    return position;
  }

  @Override
  public final Property<Integer> getRemaining() {
    return remaining;
  }

  /** A recorder without level meters of its own shows none; subclasses with a channel override it. */
  @Override
  public PeakValue[] getMeters() {
    return new PeakValue[0];
  }

  /** No console channel unless a subclass names the one it records from. */
  @Override
  public Channel getChannel(ConsoleBase<?> console) {
    return null;
  }

  @Override
  public final void updateStatus(Attitude status) {
    // Only the low byte of roll is the recorder status.
    this.status.setValue(status.roll & 0xFF, null);
  }

  @Override
  public final void updateSummary(RecorderSummary summary) {
    status.setValue(summary.status, null);
    trackCount.setValue((int) summary.trackCount, null);
    channelCount.setValue((int) summary.channelCount, null);
  }

  @Override
  public void addRecordings(List<Recording> recordings) {
    // Each recording gets its position in the list as its index; clearing the list restarts
    // numbering at 0.
    for (Recording recording : recordings) {
      recording.index = this.recordings.size();
      this.recordings.add(recording);
    }
  }

  @Override
  public final Entry newEntry() {
    return decoder.newBlankFileEntry();
  }

  @Override
  public final Entry commitEntry(Entry entry) {
    // The entry must be a Recording, such as one from newEntry.
    Recording recording = (Recording) entry;
    return decoder.updateFile(recording);
  }

  /**
   * Whether the recorder can be used at all; the storage state 0 (removed) makes it unavailable.
   */
  private boolean isAvailable() {
    Integer inserted = source.getState().getValue();
    return inserted != null && inserted != 0;
  }

  /**
   * Recomputes the mode from the status, with the same status codes as the USB recorder: 1 and 2
   * are stopped, 3 and 4 keep their value, any other status is unknown.
   */
  private void updateMode(Object origin) {
    if (!isAvailable()) {
      mode.setValue(-1, origin);
      return;
    }
    Integer value = status.getValue();
    int code = value == null ? 0 : value;
    switch (code) {
      case 1:
      case 2:
        mode.setValue(0, origin);
        break;
      case 3:
      case 4:
        mode.setValue(code, origin);
        break;
      default:
        mode.setValue(-1, origin);
    }
  }

  @Override
  public void dataChanged(Object value, Object origin) {
    // Both the status and the storage state end here; the mode reads both again.
    updateMode(origin);
  }
}
