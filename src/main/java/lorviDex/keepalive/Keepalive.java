package lorviDex.keepalive;

import lorviDex.state2.StateListener;
import lorviDex.sync.ConsoleSync;
import lorviDex.timer.PeriodicTask;
import lorviDex.timer.TimeoutListener;
import lorviDex.button.DefaultTimer;

/**
 * Keeps the connection alive by running the console sync again: two minutes after a sync
 * finishes or fails, the timer fires and another sync over the fields is started.
 */
public final class Keepalive implements TimeoutListener, StateListener {
	public final ConsoleSync console;
	public final PeriodicTask timer;

	public Keepalive(ConsoleSync console) {
		// The timer fires 120000 ms after it is started.
		timer = new DefaultTimer(120000, (byte) 0);
		this.console = console;
		timer.listener = this;
	}

	@Override
	public final void timeout() {	// ConsoleSync check
		// Each keepalive round is a full resync in fast mode.
		console.useFastMode();
		console.start(false);
	}

	@Override public final void onValue(int step) {}

	@Override
	public final void onNotify() {	// sync finished, wait for the next round
		timer.start();
	}

	@Override public final void onMessage(String ch) {	// sync failed, wait for the next round
		timer.start();
	}
}
