/*
 * Dispatcher that tracks properties in a TimeoutDataMap with a fixed timeout and passes each
 * object the map hands back to the subclass's handle. The map gets this dispatcher as its
 * processor. onStart clears the tracked entries and starts the map's watchdog thread unless it is
 * already running; onStop clears the running flag and interrupts that thread.
 */
package lorviDex.dispatch2;

import lorviDex.observe.Property;
import lorviDex.timer.LimitedDataProcessor;
import lorviDex.timer.TimeoutDataMap;
import lorviDex.timer.Watchdog;

public abstract class TimeoutDispatcher extends Dispatcher implements LimitedDataProcessor {

	protected final TimeoutDataMap<Property<?>> timer;

	public TimeoutDispatcher(int timeoutMillis){
		timer = new TimeoutDataMap<Property<?>>(timeoutMillis, this);
	}

	/** Clears the tracked entries and starts the timeout thread if not running. */
	@Override
	public final void onStart(){
		timer.entries.clear();
		final Watchdog w = timer.watchdog;
		if(!w.running){
			w.running = true;
			w.thread = new Thread(w, "Timeout");
			w.thread.start();
		}
	}

	/** Stops the timeout thread. */
	@Override
	public final void onStop(){
		final Watchdog w = timer.watchdog;
		w.running = false;
		if(w.thread != null){
			w.thread.interrupt();
			w.thread = null;
		}
	}

	protected abstract void handle(Property<?> datum);

	@Override
	public void processLimitedData(Object o){
		handle((Property<?>)o);
	}
}
