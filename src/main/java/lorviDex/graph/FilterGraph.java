package lorviDex.graph;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.filterlib.FilterStore;
import lorviDex.geom.FloatBox;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.DataListener;
import lorviDex.rta3.FrequencyGrid;
import lorviDex.section.SectionData;

import java.util.Collections;

/**
 * The graph of a filter pad: the curves of the filter a {@link FilterStore} holds, drawn over a
 * frequency grid on the console's curve scale, following the store's changes. {@link #area} is the
 * plot area, as last laid out.
 */
public final class FilterGraph extends BaseWidget implements DataListener<SectionData> {
	private final FrequencyGrid grid;
	private final CurveView curveView;
	/** The plot area of the graph. */
	public final FloatBox area = new FloatBox();
	private ConsoleBase<?> console;
	private FilterStore store;

	/**
	 * @param showSelection whether the curve view marks the selected section
	 */
	public FilterGraph(Context context, boolean showSelection) {
		super(context);
		grid = new FrequencyGrid(context, true, true);
		curveView = new CurveView(context, grid, showSelection, 80, Collections.emptyList());
		addChild(grid);
		addChild(curveView);
	}

	/** Shows the filter the store holds, on the console's curve scale, and follows the store. */
	public final void bind(ConsoleBase<?> console, FilterStore store) {
		// Stop following the previous store first, so a rebind never leaves the graph listening to
		// two stores.
		if (this.store != null) {
			this.store.removeListener(this);
		}
		this.console = console;
		this.store = store;
		store.addListener(this);
		// Shows the store's current filter at once instead of waiting for its next change.
		dataChanged(store.getValue(), null);
	}

	@Override
	public final void dataChanged(SectionData filter, Object origin) {
		// Without a filter to show the graph keeps its grid and draws no curve.
		curveView.setVisible(filter != null);
		// With a null console the curve keeps its earlier data; only its visibility follows the
		// filter.
		if (filter != null && console != null) {
			curveView.setData(filter, console.controls);
		}
	}

	@Override
	public final void dispose() {
		super.dispose();
		// The store is cleared so a later bind does not remove this listener a second time.
		if (store != null) {
			store.removeListener(this);
			store = null;
		}
	}

	@Override
	public final void layoutChildren() {
		grid.setBounds(x, y, width, height);
		curveView.setBounds(x, y, width, height);
		// Copied only after the curve view has its bounds; the area is the curve view's plot
		// rectangle, not the widget's whole box.
		area.setBounds(curveView.plotX, curveView.plotY, curveView.plotWidth, curveView.plotHeight);
	}
}
