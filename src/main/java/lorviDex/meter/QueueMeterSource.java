package lorviDex.meter;

import lorviDex.observe.Property;
import lorviDex.util3.MainThreadExecutor;

/**
 * Writes values through the console's main thread queue, so every parameter is changed on the
 * thread that owns the model.
 */
public class QueueMeterSource implements MeterSource {
	private final MainThreadExecutor queue;
	/** Counts the resets; a queued write carries the count of its time and is dropped once it changed. */
	private volatile int generation;

	public QueueMeterSource(MainThreadExecutor queue) {
		this.queue = queue;
	}

	@Override
	public <T> void setValue(final Property<T> property, final T value) {
		// Captured on the calling thread, before queueing; a reset in between makes this write
		// stale.
		final int queuedIn = generation;
		queue.runOnMain(() -> {
			// Compared on the main thread, so a write queued before a reset is dropped there.
			if (queuedIn == generation) {
				property.setValue(value, this);
			}
		});
	}

	@Override
	public void reset() {
		// Writes already queued keep their old count and no longer match.
		generation++;
	}
}
