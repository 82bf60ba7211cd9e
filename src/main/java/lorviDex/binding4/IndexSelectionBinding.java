/*
 * While the console's secondary flag is on, listens to the selection's channel index and makes
 * sure the selected channel is enabled, turning off the others when it has to enable one. start()
 * hooks the inherited refresher to the flag, so toggling it re-runs detach() and attach().
 */
package lorviDex.binding4;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.mix2.MixContext;
import lorviDex.mix2.MixSelection;

public final class IndexSelectionBinding extends Binding implements DataListener
	{
		private MixSelection selection;

		private Property<Boolean> flag;

		public IndexSelectionBinding(final MixContext context)
		{
			super(context);
		}

		@Override
		public final void start()
		{
			this.selection = context.getSelection();

			this.flag = context.getConsole().followers.secondaryFlag;

			this.flag.addListener(refresher);
			attach();
		}

		@Override
		protected final void attach()
		{
			if(!flag.getValue())
			{
				return;
			}

			selection.channel.addListener(this);
		}

		@Override
		protected final void detach()
		{
			selection.channel.removeListener(this);
		}

		@Override
		public final void stop()
		{
			// Only a started binding has a flag, so a binding that was never started skips both
			// unsubscribing and detaching.
			if(flag != null)
			{
				flag.removeListener(refresher);
				detach();
			}
		}

		@Override
		public final void dataChanged(final Object data, final Object origin)
		{
			final int index = (Integer)data;
			final ConsoleBase console = context.getConsole();

			// An index outside the channel array, such as -1 or channels.length, is ignored rather
			// than read.
			if(index < 0 || index >= console.channels.length)
			{
				return;
			}

			final Channel entry = console.channels[index];

			// An already enabled channel leaves the other channels alone; only switching a
			// disabled channel on triggers deselectOthers().
			if(entry.enabled != null && !entry.enabled.getValue())
			{
				entry.enabled.setValue(Boolean.TRUE, IndexSelectionBinding.this);
				console.settingsHelper.deselectOthers(entry);
			}
		}
	}
