/*
 * Track router that can swap in a per-channel USB list. When the channel has a preamp and
 * resolveIndex is positive, it asks the host model to build the list for this channel; otherwise
 * it returns the host's column list.
 */
package lorviDex.inputs3;

import lorviDex.binding7.RowSet;
import lorviDex.binding7.TableModel;
import lorviDex.binding7.Track;
import lorviDex.binding7.TrackRouter;
import lorviDex.channel5.Channel;
import lorviDex.channel6.FilterSettings;

public final class InputListSelector extends TrackRouter {
	private final FilterSettings preamp;
	private final Channel channel;

	public InputListSelector(TableModel host, Channel target, int position) {
		super(host, target, position);

		channel = target;
		preamp = target.preamp;
	}

	@Override
	public RowSet<Track> getSlotList(int col) {
		int index = resolveIndex();
		if (preamp != null && index > 0) {
			// In this branch the host has to be an AbstractInputSource, or the cast fails.
			AbstractInputSource source = (AbstractInputSource) host;
			return source.buildInputList(channel);
		}
		return host.getColumns(col);
	}
}
