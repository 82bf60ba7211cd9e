package lorviDex.selection3;

import lorviDex.binding7.Binding;
import lorviDex.channel5.Channel;

/**
 * One row of a routing selection: a channel and the binding whose start (and optional end) hold
 * the source the channel takes for the routed input. The selection grid takes it as one of its
 * cursors (see {@link SelectionGrid#setActions}), so it follows the binding as any cursor does.
 */
public final class RoutingEntry extends SelectionCursor {

	public final Channel channel;
	public final Binding binding;

	public RoutingEntry(Channel channel, Binding binding) {
		// The binding also goes to the cursor, so the cursor follows the same binding this entry
		// routes.
		super(binding);
		this.channel = channel;
		this.binding = binding;
	}
}
