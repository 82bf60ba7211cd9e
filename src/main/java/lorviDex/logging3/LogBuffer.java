package lorviDex.logging3;

import lorviDex.events.EventSink;
import lorviDex.logging.LogSink;

import java.util.LinkedList;
import java.util.NoSuchElementException;

/**
 * A {@link LogSink} which saves errors in a core storage (memory) buffer
 * and signals the UI to present them to the user.
 */
public final class LogBuffer implements LogSink {

    /**
     * Message as entry, time stamp (milliseconds)
     */
    public static final class LogEntry {

        public final long timestamp;
        public final String message;

        public LogEntry(long timestamp, String message) {
            this.timestamp = timestamp;
            this.message = message;
        }
    }

    /**
     * Oldest entry sits at the head; error() keeps the list at no more than 25 entries by removing
     * from the front before appending.
     */
    public final LinkedList<LogEntry> entries = new LinkedList<>();

    /**
     * Reference used to signal new log message to core level
     */
    private final EventSink sink;

    public LogBuffer(EventSink sink) {
        this.sink = sink;
    }

    @Override
    public final void info(String tag, String message) {
        // Unused
    }

    @Override
    public final void debug(String tag, String message) {
        // Unused
    }

    /**
     * Only errors are buffered; info, debug and status calls are dropped.
     */
    @Override
    public final void error(String tag, String message) {

        // Keep at most 25 entries
        if (entries.size() >= 25) {
            try {
                // Only reached when size is at least 25, so the list is never empty here and the
                // catch cannot fire.
                entries.removeFirst();
            } catch (NoSuchElementException ignored) {
                // Should not occur
            }
        }
        // Timestamp is taken from the wall clock when the entry is added, not when the error
        // happened upstream.
        entries.add(new LogEntry(System.currentTimeMillis(), "Error: " + message));

        // Signal to core that new error exists
        sink.post(4, this);
    }

    @Override
    public final void onStatus(int reason, int percentageDone) {
        // Unused
    }
}
