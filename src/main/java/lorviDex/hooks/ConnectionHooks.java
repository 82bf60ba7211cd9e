package lorviDex.hooks;

import lorviDex.client.BaseClient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Hook points of a console connection's life: the listeners here are told when a connection has
 * finished its initial sync. Nothing in the program registers one yet, so the list starts empty.
 */
public final class ConnectionHooks {

	/** Told with the connection once its sync has finished. */
	public static final List<Consumer<BaseClient<?, ?>>> syncListeners = new CopyOnWriteArrayList<>();

	private ConnectionHooks() {
	}

	/** Tells every sync listener that the connection has finished its sync. */
	public static void onSynced(BaseClient<?, ?> connection) {
		// This loops over a snapshot, so a listener added during the loop is not called this time.
		// A listener that throws stops the rest.
		for (Consumer<BaseClient<?, ?>> listener : syncListeners) {
			listener.accept(connection);
		}
	}
}
