/*
 * Runs an action until the watched property signals a change. It makes up to ten runs, each
 * followed by 500 ms and, with no signal yet, 500 ms more, then throws TimeoutException. The
 * listener is removed on either exit.
 */
package lorviDex.timing;

import lorviDex.observe.DataListener;
import lorviDex.observe.Property;

import java.util.concurrent.TimeoutException;

public final class CallbackWaiter<T> implements DataListener<T> {
	private volatile boolean received=false;
	private final Property<T> callback;

	public CallbackWaiter(Property<T> h) {
		callback=h;
	}

	public final void runUntilCallback(Runnable r) throws TimeoutException {
		callback.addListener(this);
		received=false;
		
		for(int a=0;a<10;a++) {
			r.run();
			try {
				Thread.sleep(500);
				if(!received) {
					Thread.sleep(500);
				} else {
					callback.removeListener(this);
					return;
				}
			} catch(InterruptedException e) {}
		}
		callback.removeListener(this);
		throw new TimeoutException("No callback received in time");
	}
	
	@Override
	public final void dataChanged(T newValue, Object origin) {
		received=true;
	}
}
