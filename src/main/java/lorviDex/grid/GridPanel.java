package lorviDex.grid;

import lorviDex.app.Context;
import lorviDex.scroll.ScrollPanel;
import lorviDex.widgets.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * A panel that scrolls its rows up and down: the owner places the headings and the cells (rows of
 * tiles), the panel moves them by the scroll offset.
 */
public class GridPanel extends ScrollPanel {
	/** The cells, in the order they were added. */
	public final List<Widget> cells = new ArrayList<>();

	public GridPanel(Context context) {
		super(context);
	}

	/** Adds a cell of the grid (a row of tiles). */
	public void addCell(Widget cell) {
		// Keeps the cells list in the same order as the added children.
		cells.add(cell);
		addChild(cell);
	}
}
