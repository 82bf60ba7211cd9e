/*
 * Shows I/O meters with one DynamicsBank per output bus, split into two columns that are balanced
 * by cell count. A linked channel counts as two cells. The tab list comes from
 * MetersView.buildMeterSpecs. The page builds the panel on first open and disposes it on close.
 */
package lorviDex.dashboard;

import lorviDex.page.PageContext;
import lorviDex.channel5.Channel;
import lorviDex.app.Context;
import lorviDex.layout8.WeightedLayout;
import lorviDex.mixer28.DynamicsBank;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.pages.ViewPage;
import lorviDex.routing.OutputBus;
import lorviDex.panels.ControlPanel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class IoMetersView extends ViewPage 
{
	private IoMeters meters;

	public IoMetersView(PageContext context)
	{
		super(context, 51);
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
		context.setTitle("I/O");

		if(meters == null) {
			meters = new IoMeters(context, console);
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

	static final class IoMeters extends ControlPanel
	{
		private final List<DynamicsBank> leftMeters = new ArrayList<>();
		private final List<DynamicsBank> rightMeters = new ArrayList<>();

		public IoMeters(Context context, ConsoleBase<?> console)
		{
			super(context, MetersView.buildMeterSpecs(console));

			Collection<OutputBus> outputs = console.model.buses;

			// linked channels take two cells
			int numCells = 0;
			// For example, 10 channels of which 2 are linked give 12 cells, so minLength is 6.
			for(Channel ch : console.channels) {
				numCells++;
				if(ch.routeInfo.linked) {
					numCells++;
				}
			}

			// buses go to the left column until half of the cells are used
			int outputCells = 0;
			int minLength = numCells / 2;
			for(OutputBus output : outputs) 
			{
				// Buses of type 0 get no meter bank.
				if(output.type == 0) {
					continue;
				}

				int busCells = 0;
				for(Channel ch : console.getChannelsOnBus(output)) {
					busCells++;
					if(ch.routeInfo.linked) {
						busCells++;
					}
				}

				outputCells += busCells;
				// The first bus always goes left. Later buses stay left while the running total is
				// at most half. Since the total only grows, once one bus goes right all later ones
				// do. With bus sizes 4, 3 and 5 and a half of 6, the totals 4, 7 and 12 put the
				// first bus left and the other two right.
				if(leftMeters.isEmpty() || outputCells <= minLength) {
					DynamicsBank outputUi = new DynamicsBank(context, output, console);
					if(leftMeters.isEmpty()) {
						outputUi.markFirst();
					}
					leftMeters.add(outputUi);
					continue;
				}

				DynamicsBank outputUi = new DynamicsBank(context, output, console);
				// The first bus on the right closes the left column by marking its last bank, and
				// opens the right column.
				if(rightMeters.isEmpty()) {
					DynamicsBank lastLeftMeter = leftMeters.get(leftMeters.size() - 1);
					lastLeftMeter.markLast();

					outputUi.markFirst();
				}

				// A bank is marked last once the running total reaches the full cell count, as the
				// 12 of 12 in the example above does.
				if(outputCells >= numCells) {
					outputUi.markLast();
				}

				rightMeters.add(outputUi);
			}

			// Children are ordered with all left banks before all right banks.
			children.addAll(leftMeters);
			children.addAll(rightMeters);
		}

		@Override
		public final void draw(float x, float y, float w, float h) 
		{
			// The two columns each get half the width, and each bank's weight is its child count,
			// so taller banks get more space.
			WeightedLayout columns = new WeightedLayout(2);

			WeightedLayout column = new WeightedLayout(1);
			for(DynamicsBank meter : leftMeters) {
				column.addChild(meter, meter.children.size());
			}
			column.build();
			column.setGap(-1);
			columns.addChild(column, 0.5f);

			column = new WeightedLayout(1);
			for(DynamicsBank meter : rightMeters) {
				column.addChild(meter, meter.children.size());
			}
			column.build();
			column.setGap(-1);
			columns.addChild(column, 0.5f);

			columns.build();
			columns.setBounds(x, y, w, h);
		}
	}
}
