package lorviDex.tabs;

import lorviDex.app.Context;

/**
 * The room a row of tabs takes in a layout: an empty item, sized with setSize to the width of
 * all the tabs and the height of one, over whose bounds the tab strip is placed (e.g. as the
 * first item of a SplitLayout, with the strip as the second).
 */
public class TabScroller extends Spacer {

    public TabScroller(Context context) {
        super(context);
    }
}
