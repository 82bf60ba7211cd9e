package lorviDex.section;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.channel5.Channel;
import lorviDex.channel6.InputRouting;
import lorviDex.layout8.FlexLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;

/**
 * A section of a channel's routing editor: it is bound to the channel and its routing
 * configuration and lays its controls out in a column, which a subclass fills for the side of the
 * channel shown (0 for a mono channel or the left side, 1 for the right).
 */
public abstract class RoutingSection extends BaseWidget {
	/** The channel shown, or null before the first bind. */
	protected Channel channel;
	/** The routing configuration of the channel. */
	protected InputRouting config;
	/** The console of the channel. */
	protected ConsoleBase<?> console;

	public RoutingSection(Context context) {
		super(context);
	}

	/** Shows the channel and its routing configuration. */
	public void bindData(Channel channel, InputRouting config, ConsoleBase<?> console) {
		// The fields are only stored here and are not checked for null. The layout reads them the
		// next time it is built.
		this.channel = channel;
		this.config = config;
		this.console = console;
	}

	/** Adds the section's controls for the given side of the channel to the column. */
	public abstract void onSelect(FlexLayout column, int side);

	@Override
	public LayoutItem buildLayout() {
		FlexLayout column = new FlexLayout(0, Metrics.gap);
		// Even routing indices give side 0 and odd ones give side 1; e.g. index 5 gives 1. Without
		// a channel or route info, side 0 is shown.
		int side = channel != null && channel.routeInfo != null ? channel.routeInfo.index % 2 : 0;
		onSelect(column, side);
		return column.build();
	}
}
