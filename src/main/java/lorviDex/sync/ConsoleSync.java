/*
 * Splits the field list into contiguous slices, one per worker thread. It counts replies to report
 * progress in whole percent, and notifies its own listeners once every worker reports done. A
 * worker failure stops all workers and forwards the error text. running blocks a second start and
 * ignores completions after a stop.
 */
package lorviDex.sync;

import lorviDex.net2.IoChannel;
import lorviDex.net2.UdpTransport;
import lorviDex.observe.Property;
import lorviDex.state2.ObservableState;
import lorviDex.state2.StateListener;

/**
 * Runs a number of worker threads that iterate the given field list and send a request for
 * each field, waiting for its reply.
 * 
 * <p>
 * The worker threads are started by {@link #onStart()}.
 * </p>
 * 
 * @see	#properties
 */
public final class ConsoleSync extends ObservableState implements StateListener {
	private int finishedWorkers;
	public Property<?>[] properties;
	public SyncWorker[] workers;
	private int workerCount;
	private int progress;
	private int lastPercent;
	private final IoChannel channel;
	private boolean running;

	public ConsoleSync(UdpTransport transport) {
		finishedWorkers = 0;
		// Three workers is the default; a mode outside 0 to 2 keeps the previous count.
		workerCount = 3;
		running = false;
		channel = transport;
	}

	@Override
	public final void onStart() {
		// When enabled is set or there is no field list, completion is signaled at once and no
		// request is sent.
		if (enabled) {
			notifyStarted();
		} else if (properties == null) {
			notifyStarted();
		} else if (!running) {
			// the sync mode decides how many workers share the field list
			switch (mode) {
			case 0:
				workerCount = 1;
				break;
			case 1:
				workerCount = 2;
				break;
			case 2:
				workerCount = 3;
				break;
			}
			finishedWorkers = 0;
			progress = 0;
			lastPercent = 0;
			int off = 0;
			// Example: 10 fields over 3 workers gives len 3 and slices [0,3), [3,6) and [6,10);
			// the last worker takes the remainder. With fewer fields than workers, len is 0 and
			// only the last worker gets fields.
			int len = properties.length / workerCount;
			running = true;
			SyncWorker[] created = new SyncWorker[workerCount];
			for (int workerIndex = 0; workerIndex < workerCount; ++workerIndex) {
				int endOff = off + len;
				if (workerIndex + 1 == workerCount && endOff != properties.length) {
					endOff = properties.length;
				}
				created[workerIndex] = new SyncWorker(channel, properties, off, endOff, this);
				off += len;
			}
			// Workers are published before their threads start, so onDatagram can already find
			// them.
			workers = created;
			int createdCount = created.length;
			for (int i = 0; i < createdCount; ++i) {
				SyncWorker worker = created[i];
				new Thread(worker, "ConsoleSync").start();
			}
		}
	}

	@Override
	public final void onStop() {
		SyncWorker[] workers;
		if ((workers = this.workers) == null) {
			return;
		}
		SyncWorker[] array;
		int length = (array = workers).length;
		for (int i = 0; i < length; ++i) {
			// Cleared flags end the worker loops between retries, and stopped workers send no
			// onNotify.
			array[i].active = false;
		}
		running = false;
	}

	@Override
	public final synchronized void onValue(int value) {
		++progress;
		int percent;
		// Example: with 200 fields, the third reply gives round(1.5) = 2 percent. setValue fires
		// only when the percent changes. The method is synchronized because the workers call it
		// from their own threads.
		if ((percent = (int) Math.round(progress / (float) properties.length * 100.0)) != lastPercent) {
			setValue(lastPercent = percent);
		}
	}

	@Override
	public final synchronized void onNotify() {
		if (!running) {
			return;
		}
		++finishedWorkers;
		if (finishedWorkers == workerCount) {
			notifyStarted();
		}
	}

	@Override
	public final void onMessage(String error) {
		onStop();
		notifyMessage(error);
	}

	@Override
	public final void notifyStarted() {
		// running is reset before listeners run, so a listener may start another sync.
		running = false;
		super.notifyStarted();
	}
}
