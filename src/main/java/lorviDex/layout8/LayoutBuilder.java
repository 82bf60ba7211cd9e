package lorviDex.layout8;

import lorviDex.widget2.LayoutItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects items with their weights and builds a {@link WeightedLayout} of them: orientation 1
 * stacks them in a column, 2 puts them in a row, with {@link #spacing} between two items.
 */
public final class LayoutBuilder {
	private final int orientation;
	private final List<LayoutItem> items = new ArrayList<>();
	private final List<Float> weights = new ArrayList<>();
	/** Space between two items. */
	public float spacing;
	/**
	 * Whether the layouts made by {@link #linear}, {@link #weighted} and {@link #dock} take their
	 * reversed arrangement: orientation 1 then gives a column and 2 a row, else 1 a row and 2 a
	 * column. A builder for a wide room is reversed (see {@link #LayoutBuilder(float, float)}): its
	 * pad rows stack by height (pad.PadGrid) and its button bar is a column beside a vertical
	 * separator (mixer4.MixerScreen).
	 */
	public boolean reversed;

	/**
	 * Whether the room the layouts are made for is wider than it is tall; set by
	 * {@link #LayoutBuilder(float, float)}.
	 */
	public boolean wide;

	public LayoutBuilder(int orientation) {
		this.orientation = orientation;
	}

	/**
	 * A builder for layouts in a room of the given size: a row builder for a wide room, whose
	 * layouts are reversed, else a column builder.
	 */
	public LayoutBuilder(float width, float height) {
		// A square room counts as tall and gets a column builder.
		this(width > height ? 2 : 1);
		this.wide = width > height;
		this.reversed = wide;
	}

	/** Adds an item that gets the share weight / (sum of weights) of the main axis. */
	public LayoutBuilder add(LayoutItem item, float weight) {
		items.add(item);
		weights.add(weight);
		return this;
	}

	/** The layout orientation (1 a column, 2 a row) for the given one (see {@link #reversed}). */
	private int orient(int orientation) {
		// An unreversed builder maps 1 to 2 and any other value to 1. A reversed one keeps 1 and
		// maps any other value to 2.
		return (orientation == 1) == reversed ? 1 : 2;
	}

	/**
	 * A new empty linear layout in the orientation (see {@link #reversed}), with the main axis mode
	 * and spacing given.
	 */
	public LinearLayout linear(int orientation, int mainAxis, float spacing) {
		// This follows reversed, unlike configure(), which uses the builder's own orientation.
		return orient(orientation) == 1 ? new FlexLayout(mainAxis, spacing) : new RowLayout(mainAxis, spacing);
	}

	/** A new empty weighted layout in the orientation (see {@link #reversed}), with the builder's spacing. */
	public WeightedLayout weighted(int orientation) {
		WeightedLayout layout = new WeightedLayout(orient(orientation));
		layout.spacing = spacing;
		return layout;
	}

	/**
	 * A new empty dock layout with the gap; sidesFirst lets the left and right items take the full
	 * height (else the top and bottom items take the full width). A reversed builder swaps it.
	 */
	public DockLayout dock(float gap, boolean sidesFirst) {
		// A reversed builder's leading item (the top one) stands at the left, as its linear layouts
		// turn a column into a row.
		DockLayout layout = !reversed ? new DockLayout(gap) : new DockLayout(gap) {
			@Override
			public void setTopChild(LayoutItem topChild) {
				// The top item takes the left slot, so a reversed dock leads from the left.
				setLeftChild(topChild);
			}
		};
		// Stack mode is 1 when exactly one of sidesFirst and reversed holds. A reversed builder
		// turns sidesFirst into stack mode 0.
		layout.stackMode = (sidesFirst != reversed) ? 1 : 0;
		return layout;
	}

	/**
	 * A new linear layout along this builder's direction (a column for 1, a row otherwise), with
	 * the given main axis mode and cross alignment and the given space between two items; the
	 * caller adds the items.
	 */
	public LinearLayout configure(int mainAxis, int crossAlign, float spacing) {
		// This ignores reversed: orientation 1 always gives a column here, and any other value a
		// row.
		LinearLayout layout = orientation == 1 ? new FlexLayout(mainAxis, spacing) : new RowLayout(mainAxis, spacing);
		layout.crossAlign = crossAlign;
		return layout;
	}

	/** A new layout of the items added so far, measured and ready to be placed. */
	public AbstractLayout build() {
		WeightedLayout layout = new WeightedLayout(orientation);
		layout.spacing = spacing;
		for (int i = 0; i < items.size(); i++) {
			// Items and weights are appended together by add(), so index i pairs an item with its
			// weight.
			layout.addChild(items.get(i), weights.get(i));
		}
		return layout.getLayout();
	}
}
