package lorviDex.scroll;

import lorviDex.app.Context;

/**
 * A scroll pane that moves its content left and right only, as for a row of items.
 */
public class HorizontalScrollPane extends ScrollPane {

    public HorizontalScrollPane(Context context) {
        // Scrolls on x only; the y offset always stays 0.
        super(context, true, false);
    }
}
