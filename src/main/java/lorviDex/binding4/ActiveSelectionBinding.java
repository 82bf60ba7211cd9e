/*
 * Mirrors a selection index onto the console: while the console's tertiary flag is on, changes to
 * the root module's linked integer property are turned into channel selection. start() subscribes
 * the inherited refresher to the flag, so each flag change re-runs detach() and attach() and adds
 * or drops the index subscription. dataChanged() resolves the index through the console's cell
 * lookup, enables and singles out a disabled channel, or clears the whole selection when the index
 * is negative or names a node that is not a channel.
 */
package lorviDex.binding4;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.mix2.MixContext;
import lorviDex.node.Node2;

public final class ActiveSelectionBinding extends Binding implements DataListener
	{
		private Property<Boolean> flag;
		private Property<Integer> index;

		public ActiveSelectionBinding(final MixContext context)
		{
			super(context);
		}

		@Override
		public final void start()
		{
			flag = context.getConsole().followers.tertiaryFlag;
			flag.addListener(refresher);

			attach();
		}

		@Override
		protected final void attach()
		{
			// With the flag off nothing is subscribed, so index changes are ignored until the
			// refresher calls attach() again.
			if(!flag.getValue())
			{
				return;
			}

			index = context.getRootModule().getLinkedProperty();
			index.addListener(this);
		}

		@Override
		protected final void detach()
		{
			if(index != null)
			{
				index.removeListener(this);
			}
		}

		@Override
		public final void stop()
		{
			if(flag != null)
			{
				flag.removeListener(refresher);
			}

			detach();
		}

		@Override
		public final void dataChanged(final Object data, final Object origin)
		{
			final Integer index = (Integer)data;

			final ConsoleBase console = context.getConsole();

			final Node2 node = console.getCell(index);

			// An index with no node behind it changes nothing, not even the current selection.
			if(node != null)
			{
				if(index >= 0 && node.isChannel())
				{
					final Channel entry = (Channel)node;

					// Only a disabled channel is switched on; passing this as origin marks the
					// change as coming from this binding.
					if(entry.enabled != null && !entry.enabled.getValue())
					{
						entry.enabled.setValue(Boolean.TRUE, this);
						console.settingsHelper.deselectOthers(entry);
					}
				}
				else
				{
					// A negative index or a non-channel node, for example -1, deselects every
					// channel.
					console.settingsHelper.deselectAll();
				}
			}
		}
	}
