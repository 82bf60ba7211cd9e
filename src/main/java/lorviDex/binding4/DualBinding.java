/*
 * Two-way synchronisation between a local and a remote integer property, each of which subclasses
 * supply along with the index mapping between them. The first flag turns on the remote-to-local
 * direction through ForwardListener, and the second flag turns on local-to-remote through
 * BackwardListener. Both flags drive the inherited refresher, so a flag change re-creates the
 * properties and re-subscribes. Each listener writes with this binding as origin and ignores
 * changes carrying that origin, which keeps one update from bouncing back and forth.
 */
package lorviDex.binding4;

import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.mix2.MixContext;

public abstract class DualBinding extends Binding
{
	protected Property<Boolean> firstFlag;
	protected Property<Boolean> secondFlag;

	Property<Integer> localValue;
	Property<Integer> remoteValue;

	private final BackwardListener backwardListener = new BackwardListener();

	final class BackwardListener implements DataListener
	{
		@Override
		public final void dataChanged(final Object data, final Object origin)
		{
			// Skipping changes this binding made itself stops the forward write from coming back
			// through here as a new backward write.
			if(origin != DualBinding.this)
			{
				final int localIndex = (Integer)data;
				final int remoteIndex = toRemote(localIndex);

				// The remote value is written only when the mapped index differs; for example, if
				// toRemote(3) gives 5 and the remote already holds 5, nothing is written or
				// notified.
				if(remoteIndex !=  remoteValue.getValue())
				{
					remoteValue.setValue(remoteIndex, DualBinding.this);
				}
			}
		}
	}

	private final ForwardListener forwardListener = new ForwardListener();

	final class ForwardListener implements DataListener
	{
		@Override
		public final void dataChanged(final Object data, final Object origin)
		{
			if(origin != DualBinding.this)
			{
				final int remoteIndex = (Integer)data;
				// Mirror of the backward path: the remote index is mapped through toLocal() and
				// written only when the local value differs.
				final int localIndex = toLocal(remoteIndex);

				if(localIndex !=  localValue.getValue())
				{
					localValue.setValue(localIndex, DualBinding.this);
				}
			}
		}
	}

	public DualBinding(final MixContext context)
	{
		super(context);
	}

	@Override
	public void start()
	{
		firstFlag = createFirstFlag();
		secondFlag = createSecondFlag();

		if(firstFlag != null)
		{
			firstFlag.addListener(refresher);
		}

		// When both factories return the same property, the refresher is added once, so one flag
		// change does not rebuild twice.
		if(secondFlag != null && secondFlag != firstFlag)
		{
			secondFlag.addListener(refresher);
		}

		attach();
	}

	protected abstract Property<Boolean> createFirstFlag();
	protected abstract Property<Boolean> createSecondFlag();

	protected abstract Property<Integer> createRemoteValue();

	protected abstract Property<Integer> createLocalValue();

	protected abstract int toLocal(int remoteValue);
	protected abstract int toRemote(int localValue);

	@Override
	protected final void attach()
	{
		// The properties are fetched again on every attach, so after a flag change the listeners
		// go on whatever instances the factories return now.
		localValue = createLocalValue();
		remoteValue = createRemoteValue();

		// A null or false flag leaves its direction without a listener, so that side's changes are
		// not copied.
		if(firstFlag!=null && firstFlag.getValue())
		{
			remoteValue.addListener(forwardListener);
		}

		if(secondFlag!=null && secondFlag.getValue())
		{
			localValue.addListener(backwardListener);
		}
	}

	@Override
	protected final void detach()
	{
		if(remoteValue != null)
		{
			remoteValue.removeListener(forwardListener);
		}

		if(localValue != null)
		{
			localValue.removeListener(backwardListener);
		}
	}

	@Override
	public final void stop()
	{
		// The value listeners are removed first, then the flag subscriptions, so no later flag
		// change can attach them again.
		detach();

		if(firstFlag != null)
		{
			firstFlag.removeListener(refresher);
		}

		if(secondFlag != null)
		{
			secondFlag.removeListener(refresher);
		}
	}
}
