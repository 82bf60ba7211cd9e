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
		queue.runOnMain(() -> super.post(id, value, source));
	}

	/** The same as {@link #post(int, Object)}. */
	public void dispatch(int id, Object value) {
		post(id, value);
	}

	/** The same as {@link #post(int, Object)}. */
	public void notifyEvent(int id, Object value) {
		post(id, value);
	}

	/** The same as {@link #register(int, Listener)}. */
	public void addListener(int id, Listener listener) {
		register(id, listener);
	}

	/** The same as {@link #register(int, Listener)}. */
	public void subscribe(int id, Listener listener) {
		register(id, listener);
	}

	/** The same as {@link #unregister(int, Listener)}. */
	public void removeListener(int id, Listener listener) {
		unregister(id, listener);
	}

	/** The same as {@link #unregister(int, Listener)}. */
	public void unsubscribe(int id, Listener listener) {
		unregister(id, listener);
	}
}
