/*
 * Base for objects that link observable properties for a mix context: start() subscribes and
 * stop() unsubscribes, while attach() and detach() add and remove the data listeners. Subclasses
 * register the shared refresher on their enabling flags, so toggling a flag rebuilds their
 * subscriptions.
 */
package lorviDex.binding4;

import lorviDex.observe.DataListener;
import lorviDex.mix2.MixContext;

public abstract class Binding
{
	protected final MixContext context;

	protected Binding(final MixContext context)
	{
		this.context = context;
	}

	public abstract void start();

	protected abstract void attach();
	protected abstract void detach();

	public abstract void stop();

	protected final Refresher refresher = new Refresher();

	// re-attaches the binding whenever its enabling flag changes
	final class Refresher implements DataListener
	{
		@Override
		public final void dataChanged(final Object data, final Object origin)
		{
			final Boolean paramValue = (Boolean)data;

			// Detaching first removes the old listeners, so attach() leaves at most one current
			// set registered rather than stacking a second one.
			detach();
			attach();
		}
	}
}
