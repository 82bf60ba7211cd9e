/*
 * Syncs the slice [start, end) on its own thread. For each field with a request, it resends the
 * request every 50 ms until ConsoleConnection.onDatagram sets replied and notifies, giving up
 * after 200 tries (about ten seconds). Each reply is reported through onValue, a timeout through
 * onMessage, and the end of the slice through onNotify.
 */
package lorviDex.sync;

import lorviDex.net2.IoChannel;
import lorviDex.observe.Property;
import lorviDex.state2.StateListener;

public final class SyncWorker implements Runnable {
	private final IoChannel channel;
	private final Property<?>[] properties;
	private final int start;
	private final int end;
	private final StateListener listener;
	public Property<?> current;
	public boolean replied;
	boolean active;

	public SyncWorker(IoChannel channel, Property[] properties, int start, int end, ConsoleSync listener) {
		this.active = true;
		this.channel = channel;
		this.properties = properties;
		this.start = start;
		this.end = end;
		this.listener = listener;
	}

	@Override
	public final void run() {
		int index = start;
		int i;
		try {
			// A random 10 to 260 ms start delay staggers the threads.
			Thread.sleep(10L + (long) (Math.random() * 250.0));
		} catch (InterruptedException ex) {}
		while (active && index < end) {
			// Reset before sending, so a reply for the previous field does not count.
			replied = false;
			Property<?> p;
			current = (p = properties[index]);
			byte[] request;
			String name;
			request = properties[index].getBytes();
			name = properties[index].getName();
			if (request != null) {
				i = 0;
				while (active && i < 200) {
					channel.send(request);

					synchronized (this) {
						try {
							this.wait(50L);
							if (replied) {
								break;
							}
						} catch (InterruptedException ex) {}
					}
					++i;
				}
				// i reaches 200 only when every retry went unanswered.
				if (i == 200) {
					String message;
					listener.onMessage((message = "No reply for " + name + "\nThis might be caused by a bad connection"));
					return;
				} else {
					++index;
					listener.onValue(0);
				}
			} else {
				// A field with no request is skipped without calling onValue.
				++index;
			}
		}
		// A stopped worker stays silent, so ConsoleSync does not count it as finished.
		if (active) {
			listener.onNotify();
		}
	}
}
