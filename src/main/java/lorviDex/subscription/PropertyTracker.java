package lorviDex.subscription;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.model2.PeakValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the meter values that a console's settings hold beside its channels (e.g. the monitor
 * meters of the solo settings). {@link #start()} begins a new set; each value tracked after it
 * starts its peak from silence again.
 */
public abstract class PropertyTracker {

	/** Silence, the peak a fresh meter value starts from. */
	private static final float SILENCE = -100f;

	/** The console whose settings hold the values. */
	protected final ConsoleBase<?> host;

	/** The values tracked since the last start. */
	protected final List<PeakValue> tracked = new ArrayList<>();

	public PropertyTracker(ConsoleBase<?> host) {
		this.host = host;
	}

	/** Begins a new set of tracked values; subclasses track theirs after calling it. */
	public void start() {
		// Only the list is emptied; values dropped here keep whatever peak they had.
		tracked.clear();
	}

	/** Tracks a meter value; its peak starts from silence. */
	protected final void track(PeakValue value) {
		// Reset before adding, so a value tracked in an earlier set does not carry its old peak
		// into this one.
		value.setPeak(SILENCE);
		tracked.add(value);
	}
}
