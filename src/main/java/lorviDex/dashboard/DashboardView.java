/*
 * Builds a dashboard grid of channel tiles grouped under bus route headings. Each route that has
 * channels gets a text label, then rows of tiles bound to each channel's name, colour, main meter,
 * icon, first insert, gate and dynamics; unused tiles are hidden. The page builds the session on
 * first open and reuses it on later opens. Close disposes the session, so the next open rebuilds
 * it. One StateController, with defaultVisible off, is shared by every tile selector.
 */
package lorviDex.dashboard;

import lorviDex.page.PageContext;
import lorviDex.widgets.Widget;
import lorviDex.channel5.Channel;
import lorviDex.grid.GridPanel;
import lorviDex.app.Context;
import lorviDex.icons.ChannelIcon;
import lorviDex.alignment.Alignment;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.app3.MainFrame;
import lorviDex.metering.MeterTap;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.pages.ViewPage;
import lorviDex.document.Document2;
import lorviDex.routing.BusRouteConfig;
import lorviDex.strips.ChannelDetails;
import lorviDex.strips.ChannelRow;
import lorviDex.strips.ChannelTile;
import lorviDex.ui3.Metrics;
import lorviDex.base.BaseWidget;
import lorviDex.widget3.StateController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class DashboardView extends ViewPage 
{
	private DashboardSession session;

	public DashboardView(PageContext context)
	{
		super(context, 38);
	}

	@Override
	public final void open() 
	{
		context.log("Dashboard");
		context.setTitle(null);

		// Requires the page's service to be a MainFrame, since its root module is read through a
		// cast.
		StateController sc = new StateController(mixer, ((MainFrame) service).rootModule, context);
		sc.defaultVisible = false;

		// A second open without a close keeps the existing session instead of rebuilding the
		// tiles.
		if(session == null) {
			session = new DashboardSession(context, console, sc);
		}
		context.setContent(session);
	}

	@Override
	public final void close() 
	{
		// Clearing the field makes the next open build a fresh session from the current console
		// model.
		if(session != null) {
			session.dispose();
			session = null;
		}
	}

	static final class DashboardSession extends BaseWidget
	{
		/**
		 * Holds headings and tile rows in creation order; layoutChildren feeds them to the flex
		 * layout in this order.
		 */
		private final List<Widget> rows = new ArrayList<>();
		private final GridPanel grid = new GridPanel(context);

		DashboardSession(Context context, ConsoleBase<?> console, StateController sc)
		{
			super(context);

			List<BusRouteConfig> busRoutes = console.model.getBuses();
			Map<BusRouteConfig, List<Channel>> routeChannels = console.model.groupChannels(Arrays.asList(console.channels));

			for(BusRouteConfig busRoute : busRoutes) 
			{
				List<Channel> channels = routeChannels.get(busRoute);
				// A route with no channels produces neither a heading nor an empty row.
				if(channels.isEmpty()) {
					continue;
				}

				// eight channel tiles per row
				final int rowCount = (channels.size() + 7) / 8;

				int offset = 0;
				for(int i = 0; i < rowCount; i++) 
				{
					// The route heading is emitted once, just before its first row.
					if(i == 0) {
						TextLabel label = new TextLabel(context, busRoute.name, Alignment.LEFT, 1);
						rows.add(label);
						grid.addChild(label);
					}

					ChannelRow channelRow = new ChannelRow(context, console);
					for(ChannelTile tile : channelRow.children) {
						// Every tile selector in every row shares the same state controller.
						tile.selector.stateController = sc;
					}

					int rowOffset = offset;
					List<Channel> src = channels;
					ChannelRow content = channelRow;

					int max = content.children.size();
					int n = src.size();

					// Walks every tile in the row. Tiles whose channel index passes the end of the
					// list are hidden; for the third row of 19 channels, only indices 16 to 18 are
					// filled.
					for(int j = 0; j < max; j++) {
						int channelIndex = rowOffset + j;
						if(channelIndex < n) {
							ChannelTile tile = content.children.get(j);
							Channel channel = src.get(channelIndex);
							tile.active = true;

							tile.selector.setChannel(channel);
							tile.title.bind(channel.getNameValue());
							tile.indicator.setColor(channel.getColorValue());

							Channel bh = channel;
							ChannelDetails details = tile.details;
							details.meter.bind(channel.getMeter(MeterTap.MAIN));

							// A missing icon, insert, gate or dynamics block hides the matching
							// badge instead of leaving it empty.
							if(bh.config.icon != null) {
								details.badge.setIcon(new ChannelIcon(bh.config.icon));
							}
							else {
								details.badge.setVisible(false);
							}

							if(bh.getInserts().length > 0) {
								// Only the first insert's value is shown, even when a channel has
								// several.
								details.insertState.bind(bh.getInserts()[0].getValue());
							}
							else {
								details.insertState.setVisible(false);
							}

							Document2 gate = bh.gate;
							if(gate != null) {
								details.gateState.bind(gate.getEnabled());
							}
							else {
								details.gateState.setVisible(false);
							}

							Document2 dynamics = bh.dynamics;
							if(dynamics != null) {
								details.dynamicsState.bind(dynamics.getEnabled());
							}
							else {
								details.dynamicsState.setVisible(false);
							}
						}
						else {
							content.children.get(j).setVisible(false);
						}
					}

					// The next row starts eight channels further on, matching the row count
					// computed above.
					offset += 8;

					rows.add(channelRow);
					grid.addCell(channelRow);
				}
			}

			this.addChild(grid);
		}

		@Override
		public final void layoutChildren() 
		{
			// Rebuilt on each layout pass from the rows list, so the stacking follows the order in
			// which headings and rows were added.
			LinearLayout layout = new FlexLayout(0, Metrics.gap);
			layout.crossSizeMode = 1;
			for(Widget row : rows) {
				layout.addChild(row);
			}
			layout.getLayout();
			layout.setBounds(x, y, width, 2.1474836E09F);
			grid.setBounds(x, y, width, height);
		}
	}
}
