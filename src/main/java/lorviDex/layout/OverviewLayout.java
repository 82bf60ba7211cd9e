package lorviDex.layout;

import lorviDex.layout8.FlexLayout;

/**
 * The layout of a pair of overview controls (e.g. a gate indicator beside a level meter): laid out
 * as a {@link FlexLayout} along the given axis.
 */
public class OverviewLayout extends FlexLayout {

	public OverviewLayout(int mainAxis, float spacing) {
		// Pure FlexLayout behaviour; the axis decides whether the two controls sit side by side or
		// are stacked.
		super(mainAxis, spacing);
	}
}
