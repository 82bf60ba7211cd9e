package lorviDex.recorder;

import lorviDex.library.Recording;
import lorviDex.telemetry2.Attitude;
import lorviDex.packet.RecorderSummary;
import lorviDex.player.PlyEntry;
import lorviDex.select.Selector;

import java.util.List;

/**
 * Receives recordings, status and summaries from the device and also acts as a selectable list of
 * recordings.
 */
public interface RecordingSink extends Selector<Recording>, PlyEntry {
  void addRecordings(List<Recording> recordings);
  
  void updateStatus(Attitude status);
  
  void updateSummary(RecorderSummary summary);

  /** Adds the recordings the console lists. */
  default void addEntries(lorviDex.cqmessages.RecordingList list) {
    addRecordings(list.recordings);
  }

  /** Takes the totals the console reports, as a summary. */
  default void updateTotals(lorviDex.cqmessages.Totals totals) {
    updateSummary(totals);
  }
}
