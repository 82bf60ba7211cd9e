/*
 * When started, a thread named Sync replays each message the client buffered while it had no
 * delegate, while holding the client's lock, and then clears the buffer. It then asks for SHOWLIST
 * and MTK_GET_SESSIONS and reports that it has started. client.delegate must already be set.
 */
package lorviDex.uiremote;

import lorviDex.message3.Message;
import lorviDex.state2.ObservableState;

public final class SyncTask extends ObservableState {
	private final TelemetryClient client;

	public SyncTask(final TelemetryClient client) {
		this.client = client;
	}

	@Override
	public final void onStart() {
		new Thread(() -> {
			synchronized (client) {
				for (Message m : client.pendingMessages)
					client.delegate.onDatagram(m, client.address, 0);

				client.pendingMessages.clear();
			}

			client.send("SHOWLIST\n");
			client.send("MTK_GET_SESSIONS\n");

			notifyStarted();
		}, "Sync").start();
	}

	@Override public final void onStop() {}
}
