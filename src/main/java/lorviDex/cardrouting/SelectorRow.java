package lorviDex.cardrouting;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.WeightedLayout;
import lorviDex.sourceselect.SourceSelector;

/**
 * A titled row of source selectors of a routing page, one per routing block of its kind, side by
 * side after the title.
 */
public abstract class SelectorRow extends BaseWidget {
	/** The selectors of the row. */
	public final Grid grid;
	private final TextLabel title;

	protected SelectorRow(Context context, String title, int cells) {
		super(context);
		// The title is added before the selectors, so it is always the first child of the row.
		this.title = new TextLabel(context, title);
		addChild(this.title);
		// Every selector exists once the grid is built, so the loop below adds all of them as
		// children.
		grid = new Grid(context, cells);
		for (SourceSelector cell : grid.cells) {
			addChild(cell);
		}
	}

	/** The selectors of a row, in block order. */
	public static final class Grid {
		public final SourceSelector[] cells;

		Grid(Context context, int count) {
			cells = new SourceSelector[count];
			for (int i = 0; i < count; i++) {
				cells[i] = new SourceSelector(context);
			}
		}
	}

	/** The title takes one share of the width, each selector another. */
	@Override
	public void layout(float x, float y, float width, float height) {
		WeightedLayout layout = new WeightedLayout(0);
		// Every weight is 1, so with four selectors the title and each selector get a fifth of the
		// width.
		layout.addChild(title, 1.0f);
		for (SourceSelector cell : grid.cells) {
			layout.addChild(cell, 1.0f);
		}
		layout.pack();
		layout.place(x, y, width, height);
	}
}
