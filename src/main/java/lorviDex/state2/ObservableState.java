/*
 * Keeps an integer state and tells StateListeners about value changes, start notices and text
 * messages. setValue notifies only when the value differs from the current one. Listeners live in
 * a copy-on-write list, so they can be added or removed while a notification loop is running.
 */
package lorviDex.state2;

import lorviDex.client.ConnectionOptions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ObservableState
{
	protected final List<StateListener> listeners = new CopyOnWriteArrayList<>();
	protected       boolean             enabled;
	@ConnectionOptions.Limit
	protected int mode = 2;
	private   int current = 0;
	public boolean started;

	public final void addListener(StateListener l)
	{
		this.listeners.add(l);
	}

	public final void removeListener(StateListener l)
	{
		this.listeners.remove(l);
	}

	public final void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public final void useFastMode()
	{
		this.mode = 1;
	}

	public void start(boolean emit)
	{
		this.started = true;
		if(emit)
		{
			// Setting current to 1 first makes the following setValue(0) always differ, so
			// listeners get 0 even if the state was already 0.
			current = 1;
			setValue(0);
		}
		this.onStart();
	}

	public void stop()
	{
		this.started = false;
		// Likewise, listeners always receive 0 when the state is stopped.
		current = 1;
		setValue(0);
		this.onStart();
	}

	protected abstract void onStart();
	public    abstract void onStop();
	public    void notifyStarted()
	{
		for(StateListener l: this.listeners)
			l.onNotify();
	}
	public    void notifyMessage(String message)
	{
		for(StateListener l: this.listeners)
			l.onMessage(message);
	}

	protected final void setValue(int value)
	{
		// Repeating the same value reaches no listener; for example, setValue(3) twice notifies
		// only once.
		if(current != value)
		{
			current = value;
			for(final StateListener l: this.listeners)
				l.onValue(value);
		}
	}
}
