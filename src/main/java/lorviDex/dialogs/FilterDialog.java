package lorviDex.dialogs;

import lorviDex.app.Context;
import lorviDex.base.Grouper;
import lorviDex.channel5.Channel;
import lorviDex.graph.FilterList;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.popup.AbstractPopup;
import lorviDex.section.SectionNode;
import lorviDex.ui3.Metrics;

/**
 * The filters of a channel (its preamp's filter sections) in a popup list, at most three cells
 * wide and high; opening it puts them in the app's filter store, so the filter pads show them.
 */
public final class FilterDialog extends AbstractPopup {
	private final FilterList list = new FilterList(game, 10);

	public FilterDialog(Context context, Channel channel, ConsoleBase<?> console) {
		super(context);
		// Without a channel or a preamp the list stays empty and the filter store is left as it
		// was.
		if (channel != null && channel.preamp != null) {
			list.setData(channel.preamp);
			// Taken into a final local so the supplier keeps returning the filter array the
			// channel had when the dialog opened.
			final SectionNode[] filters = channel.preamp.filters;
			new Grouper(context).mainFrame.filters.setValue(() -> filters, this);
		}
		addChild(list);
	}

	@Override
	public final float scaleWidth(float width) {
		// Never wider than three cells; a narrower space shrinks it. The height below is capped
		// the same way.
		return Math.min(Metrics.cellWidth * 3, width);
	}

	@Override
	public final float scaleHeight(float width, float height) {
		return Math.min(Metrics.cellHeight * 3, height);
	}

	@Override
	public final void layoutContent(float left, float top, float width, float height) {
		list.setBounds(left, top, width, height);
	}
}
