package lorviDex.overlay;

import lorviDex.app.Context;
import lorviDex.widgets.Widget;

import java.util.Collections;

/**
 * Overlay that holds its tracked widgets as children: they are drawn in the order they were
 * tracked, and a press goes to the last tracked widget under it that takes it (BaseWidget's
 * dispatch). The panel that holds them places them and disposes of them.
 */
public class DefaultOverlay extends Overlay {

    public DefaultOverlay(Context context) {
        super(context);
    }

    @Override
    public void track(Widget widget) {
        // A widget tracked twice is added only once.
        if (!children.contains(widget)) {
            addChild(widget);
        }
    }

    /** The tracked widgets are placed by the panel that holds them, not by the overlay. */
    @Override
    protected void layout() {
    }

    /** Lets go of the tracked widgets; they belong to their panel. */
    @Override
    public void dispose() {
        // The children are only let go, not disposed, because the panel that holds them disposes
        // of them.
        setChildren(Collections.emptyList());
    }
}
