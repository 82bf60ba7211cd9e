/*
 * Base for a sync run with a console. onStart starts a watchdog, resets progress and launches
 * runSync on a new thread, while onProgress counts replies toward total and publishes percent
 * steps. Each reply restarts the watchdog. If the watchdog fires and at least eight seconds have
 * passed since the last activity, the process stops and reports that the console did not reply.
 * Reaching total, or any message notification, stops the watchdog.
 */
package lorviDex.remote2;

import lorviDex.button.DefaultTimer;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.params.ParamModel;
import lorviDex.protocol.Commands;
import lorviDex.protocol.Message;
import lorviDex.protocol.SyncMessage;
import lorviDex.server.ClientSession;
import lorviDex.state2.ObservableState;
import lorviDex.timer.PeriodicTask;
import lorviDex.timer.TimeoutListener;

import java.util.concurrent.TimeUnit;

public abstract class SyncProcess extends ObservableState implements TimeoutListener {
	protected int progress, total;
	private int lastPercent;
	private final ClientSession connection;
	protected final SyncMessage message;
	protected long lastActivity;
	protected final PeriodicTask watchdog = new DefaultTimer(5000);
	protected final Dispatcher owner;

	public SyncProcess(ClientSession connection, Dispatcher owner) {
		this.connection = connection;
		this.owner = owner;
		message = new SyncMessage();
		message.clear();
		message.destination = connection.peerId;
		watchdog.listener = this;
	}

	@Override
	public final void onStart() {
		lastActivity = System.nanoTime();
		watchdog.start();
		progress = 0;
		new Thread(() -> runSync(), "Sync").start();
		if (enabled)
			notifyStarted();
	}

	protected abstract void runSync();

	public void onProgress(Message msg) {
		touch();
		progress++;
		if (progress < total) {
			// With total 40, progress 10 gives 25, and setValue runs only when the integer percent
			// changes. When total is zero or less, the first reply goes straight to notifyStarted,
			// so this division is never reached with zero.
			int percent = progress * 100 / total;
			if (percent != lastPercent) {
				lastPercent = percent;
				setValue(percent);
			}
		} else
			notifyStarted();
	}

	protected final void touch() {
		lastActivity = System.nanoTime();
		watchdog.restart();
	}

	protected final void sendValue(int value) {
		message.value = value;
		// One value fills the message value, header index and header sequence, and the destination
		// is overwritten with the server port on every send.
		message.header.index = value;
		message.header.sequence = value;
		message.destination = connection.server.port;
		connection.send(message);
	}

	protected final void sendIndexed(int value) {
		sendValue(ParamModel.pack(0, value));
	}

	@Override
	public void onStop() {
		watchdog.stop();
	}

	@Override
	public final void notifyStarted() {
		watchdog.stop();
		super.notifyStarted();
	}

	@Override
	public final void notifyMessage(String message) {
		watchdog.stop();
		super.notifyMessage(message);
	}

	@Override
	public void timeout() {
		long delta = TimeUnit.NANOSECONDS.toSeconds(System.nanoTime() - lastActivity);
		// Watchdog ticks that arrive less than eight seconds after the last activity are ignored.
		if (delta < 8)
			return;
		onStop();
		notifyMessage("Console did not reply " + describeTarget());
	}

	protected String describeTarget() {
		return "to " + Commands.nameOf(message.value);
	}
}
