/*
 * Channel meters page showing two GateBanks stacked in one column. Opening it turns the meter feed
 * on. The page builds the panel on first open and disposes it on close. It also supplies the tab
 * list that both meter pages share.
 */
package lorviDex.dashboard;

import lorviDex.page.PageContext;
import lorviDex.app.Context;
import lorviDex.layout8.WeightedLayout;
import lorviDex.mixer28.GateBank;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.pages.ViewPage;
import lorviDex.panels.ControlPanel;
import lorviDex.tabs.TabItem;

public final class MetersView extends ViewPage 
{
	private ChannelMeters meters;

	public static TabItem[] buildMeterSpecs(ConsoleBase<?> console)
	{
		// The RTA tab is offered only when the console has an RTA.
		if(console.rta != null) {
			return new TabItem[] {
				new TabItem(51, "I/O"), 
				new TabItem(7, "CHANNELS"), 
				new TabItem(23, "RTA")
			};
		}
		else {
			return new TabItem[] {
				new TabItem(51, "I/O"), 
				new TabItem(7, "CHANNELS")
			};
		}
	}

	public MetersView(PageContext context)
	{
		super(context, 7);
	}

	@Override
	public final int getDisplayRows()
	{
		return 2;
	}

	@Override
	public final void open() 
	{
		context.log("Meters");
		context.setTitle("Channels");
		console.getConnection().getMeterFeed().setActive(true);

		if(meters == null) {
			meters = new ChannelMeters(context, console);
		}
		context.setContent(meters);
	}

	@Override
	public final void close() 
	{
		if(meters != null) {
			meters.dispose();
			meters = null;
		}
	}

	static final class ChannelMeters extends ControlPanel
	{
		private final GateBank[] pairs = new GateBank[2];

		ChannelMeters(Context context, ConsoleBase<?> console) 
		{
			super(context, buildMeterSpecs(console));

			// One bank for each of the model's two meter sets.
			pairs[0] = new GateBank(context, console.model.firstMeterSet, console);
			pairs[1] = new GateBank(context, console.model.secondMeterSet, console);

			for(int i = 0; i < pairs.length; i++) {
				addChild(pairs[i]);
			}
		}

		@Override
		public final void draw(float x, float y, float w, float h) 
		{
			// Banks are stacked vertically, sized by each bank's own weight.
			WeightedLayout layout = new WeightedLayout(1);
			for(GateBank pair : pairs) {
				layout.addChild(pair, pair.weight);
			}
			layout.build();
			layout.setBounds(x, y, w, h);
		}
	}
}
