package lorviDex.scroll;

import lorviDex.app.Context;

/**
 * A scroll pane that moves its content up and down only, as for a list.
 */
public class VerticalScrollPane extends ScrollPane {

    public VerticalScrollPane(Context context) {
        // False and true leave the pane scrolling vertically only.
        super(context, false, true);
    }
}
