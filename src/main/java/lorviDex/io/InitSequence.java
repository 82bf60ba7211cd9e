/*
 * Runs a start-up exchange with the console and reports its progress. onStart resets the step
 * counter, starts a timer built with 18000 and sends a fixed series of commands taken from the
 * mixer session by index. It sends only the first two when the device reports its engine stopped.
 * advanceStep counts steps and publishes the progress as a percentage; on the third step it stops
 * the timer and reports the start. If the timer fires first, timeout stops it and posts a message
 * instead.
 */
package lorviDex.io;

import lorviDex.button.DefaultTimer;
import lorviDex.devices2.RoutingDevice;
import lorviDex.items.IndexedItem;
import lorviDex.items.ItemListener;
import lorviDex.protocol.MixerCommand;
import lorviDex.query.QueryHandler;
import lorviDex.state2.ObservableState;
import lorviDex.timer.PeriodicTask;
import lorviDex.timer.TimeoutListener;

import java.util.List;

public final class InitSequence extends ObservableState implements TimeoutListener
{
	RoutingDevice device;
	QueryHandler queryHandler;

	private final MixerSession mixer;
	private int stepCount = 0;
	private boolean running;
	
	private final PeriodicTask timer = new DefaultTimer(18000);
	
	InitSequence(MixerSession m)
	{
		mixer = m;
		// Makes timeout() receive the timer's expiry.
		timer.listener = this;
	}

	@Override
	protected final void onStart() 
	{
		stepCount = 0;
		timer.start();
		running = true;

		mixer.send((MixerCommand) mixer.getItem(33));
		mixer.send((MixerCommand) mixer.getItem(6));

		// With the engine stopped only items 33 and 6 are sent and the other ten are skipped, but
		// the timer keeps running.
		if (device.isEngineStopped())
			return;

		mixer.send((MixerCommand) mixer.getItem(14));
		mixer.send((MixerCommand) mixer.getItem(16));
		mixer.send((MixerCommand) mixer.getItem(31));
		mixer.send((MixerCommand) mixer.getItem(38));
		mixer.send((MixerCommand) mixer.getItem(43));
		mixer.send((MixerCommand) mixer.getItem(41));
		mixer.send((MixerCommand) mixer.getItem(36));
		mixer.send((MixerCommand) mixer.getItem(35));
		mixer.send((MixerCommand) mixer.getItem(12));
		mixer.send((MixerCommand) mixer.getItem(22));
	}

	final void advanceStep() 
	{
		// Steps that come before onStart, after the third step or after a timeout are ignored.
		if (!running)
			return;

		stepCount++;
		// Integer division gives 33, 66 and 100 for steps 1, 2 and 3.
		setValue(stepCount * 100 / 3);
		if (stepCount == 3)
		{
			timer.stop();
			running = false;
			notifyStarted();
		}
	}

	@Override
	public final void onStop() 
	{
	}

	@Override
	public final void timeout() 
	{		
		timer.stop();
		running = false;
		notifyMessage("Console did not reply");
	}
	
	/* Utils */

	public static <T extends IndexedItem> void notifyItems(final ItemListener<T> l, final List<T> itemSource) 
	{
		if (l == null)
			return;

		// Only items with an index of 0 or more reach the listener; a null listener returns before
		// the list is read.
		for (int i = 0; i < itemSource.size(); i++)
		{
			final T m = itemSource.get(i);
			if (m.getIndex() >= 0)
				l.onItem(m);
		}
	}
}
