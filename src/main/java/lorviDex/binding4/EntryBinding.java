/*
 * While the console's primary flag is on, watches every channel's enabled property and moves the
 * selected channel index to a channel that becomes enabled and visible. attach() creates one
 * ItemWatcher per channel that has an enabled property and keeps them in a list, and detach()
 * removes exactly those watchers and empties the list. Flag changes go through the inherited
 * refresher, which rebuilds the watchers.
 */
package lorviDex.binding4;

import java.util.ArrayList;
import java.util.List;

import lorviDex.channel5.Channel;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.mix2.MixContext;
import lorviDex.mix2.MixSelection;

public final class EntryBinding extends Binding
{
	MixSelection selection;

	/**
	 * Holds the watchers registered by the last attach(), so detach() can remove exactly those
	 * listeners.
	 */
	private final List<ItemWatcher> entries = new ArrayList<>();

	private Property<Boolean> enabled;

	public EntryBinding(final MixContext context)
	{
		super(context);
	}

	@Override
	public final void start()
	{
		selection = context.getSelection();
		enabled = context.getConsole().followers.primaryFlag;
		enabled.addListener(refresher);
		attach();
	}

	@Override
	protected final void attach()
	{
		if(!enabled.getValue())
		{
			return;
		}

		// The selection is looked up again on each attach, so watchers created after a refresh use
		// the context's current selection.
		selection = context.getSelection();

		for(final Channel entry: context.getConsole().channels)
		{
			// Channels without an enabled property get no watcher and never move the selection.
			if(entry.enabled != null)
			{
				final ItemWatcher watcher = new ItemWatcher(entry);
				entries.add(watcher);
				entry.enabled.addListener(watcher);
			}
		}
	}

	@Override
	protected final void detach()
	{
		for(final ItemWatcher watcher: entries)
		{
			watcher.entry.enabled.removeListener(watcher);
		}
		// Clearing the list keeps the next attach() from also removing watchers that are already
		// gone.
		entries.clear();
	}

	@Override
	public final void stop()
	{
		// The flag listener and all channel watchers are removed.
		if(enabled != null)
		{
			enabled.removeListener(refresher);
		}
		detach();
	}

	final class ItemWatcher implements DataListener
	{
		public final Channel entry;

		ItemWatcher(final Channel entry)
		{
			this.entry = entry;
		}

		@Override
		public final void dataChanged(final Object data, final Object origin)
		{
			final Boolean enabled = (Boolean)data;

			// Only a change to true on a visible channel moves the selection; disabling a channel
			// leaves it as it is.
			if(entry.isVisible() && enabled)
			{
				final int index = entry.routeInfo.index;

				if(index != selection.channel.getValue())
				{
					// The selection is written only when it differs, and it keeps the origin of
					// the enable change.
					selection.channel.setValue(index, origin);
				}
			}
		}
	}
}
