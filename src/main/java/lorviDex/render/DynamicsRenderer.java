package lorviDex.render;

import lorviDex.app.Context;
import lorviDex.dynview.DynamicsControl;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.RowLayout;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;

/**
 * The renderer of a dynamics panel: the title of the section it shows, then the section's on
 * switch and threshold (see {@link DynamicsControl}).
 */
public final class DynamicsRenderer extends DynamicsControl {
	private final TextLabel title;

	public DynamicsRenderer(Context context, boolean expanded, String label) {
		super(context, expanded);
		// A null label gives an empty title.
		title = new TextLabel(context, label == null ? "" : label);
		addChild(title);
	}

	@Override
	public LayoutItem buildLayout() {
		RowLayout row = new RowLayout(0, Metrics.gap);
		// The title goes first, left of the section's switch and threshold from the base layout.
		row.add(title);
		row.add(super.buildLayout());
		return row.build();
	}
}
