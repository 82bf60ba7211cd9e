package lorviDex.eventbus;

import lorviDex.events.EventBus;
import lorviDex.util3.MainThreadExecutor;

/**
 * The application's event bus: events are delivered on the main thread, straight away when posted
 * from it and queued otherwise, so listeners never run on a connection thread.
 */
public final class DefaultEventBus extends EventBus {
	private final MainThreadExecutor queue;

	public DefaultEventBus(MainThreadExecutor queue) {
		this.queue = queue;
	}

	@Override
	public void post(int id, Object value, Object source) {
		// Only this overload is overridden. The two-argument post in EventBus forwards here, so
		// both overloads go through the executor.
		queue.runOnMain(() -> super.post(id, value, source));
	}
}
