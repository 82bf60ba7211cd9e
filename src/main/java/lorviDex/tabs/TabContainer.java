package lorviDex.tabs;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.layout8.StackLayout;
import lorviDex.widget2.LayoutItem;
import lorviDex.widgets.Widget;

/**
 * Holds the pages of a tab view and stacks the visible ones with the orientation it was made with
 * (as {@link StackLayout}: 1 in a column, 2 side by side, 0 over each other), each with the same
 * weight.
 */
public class TabContainer extends BaseWidget {
    private final int orientation;

    public TabContainer(Context context, int orientation) {
        super(context);
        this.orientation = orientation;
    }

    @Override
    public LayoutItem createLayout() {
        StackLayout stack = new StackLayout(orientation);
        for (Widget child : children) {
            if (child.isVisible()) {
                stack.addChild(child, 1f);
            }
        }
        return stack.getLayout();
    }
}
