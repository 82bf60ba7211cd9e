/*
 * Keeps the enabled flags of a console's channels mutually exclusive. setAttached(true) puts a
 * Link listener on each channel's enabled property, and when one turns true the group switches all
 * the other channels off. While frozen, which open() toggles, several channels may stay enabled at
 * once, but deselectAll ignores frozen.
 */
package lorviDex.group;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.DataListener;

import java.util.ArrayList;
import java.util.List;

public class CellGroup
{
	protected final ConsoleBase<?> table;
	/**
	 * Holds one Link per channel that had an enabled property at attach time, and is empty while
	 * detached.
	 */
	private final List<Link> links = new ArrayList<Link>();
	public boolean frozen;

	public CellGroup(ConsoleBase<?> table) {
		this.table = table;
	}

	public void deselectAll()
	{
		for (Channel channel : table.channels) {
			if (channel.enabled != null && channel.enabled.getValue()) {
				channel.enabled.setValue(false, this);
			}
		}
	}

	public void deselectOthers(Channel selected)
	{
		if (frozen) return;

		for (Channel channel : table.channels) {
			if (channel.enabled != null && channel != selected && channel.enabled.getValue()) {
				channel.enabled.setValue(false, this);
			}
		}
	}

	public final void setAttached(boolean attach)
	{
		if (attach) {
			// Attaching twice does nothing, so no channel gets a second listener; channels added
			// later get a link only after a detach and a fresh attach.
			if (!links.isEmpty()) return;

			for (Channel channel : table.channels) {
				if (channel.enabled != null) {
					links.add(new Link(channel));
				}
			}
		}
		else {
			for (Link link : links) link.detach();
			links.clear();
		}
	}

	/**
	 * Opens the group to more than one enabled channel (see {@link #frozen}), or closes it again
	 * when it is open; the channel controls call it on a long click.
	 */
	public void open()
	{
		frozen = !frozen;
	}

	public final boolean hasSelection()
	{
		for (Channel channel : table.channels) {
			if (channel.enabled != null && channel.enabled.getValue()) {
			   return true;
			}
		}
		return false;
	}

	public final class Link implements DataListener
	{
		protected final Channel cell;

		protected Link(Channel cell) {
			this.cell = cell;
			this.cell.enabled.addListener(this);
		}

		public final void detach() {
			this.cell.enabled.removeListener(this);
		}

		/**
		 * newValue must be a non-null Boolean for the cast; a false value does nothing.
		 */
		@Override
		public final void dataChanged(Object newValue, Object source)
		{
			// Deselect all others
			if ((boolean)newValue) deselectOthers(this.cell);
		}
	}
}
