package lorviDex.controls;

import lorviDex.app.Context;
import lorviDex.decor.Separator;

/**
 * The divider between the segments of a panel, e.g. between a source and a destination list: a
 * {@link Separator} line, horizontal or vertical as its mode says.
 */
public class SegmentedControl extends Separator {

    /**
     * It has no behaviour of its own; the orientation comes from the Separator's mode.
     */
    public SegmentedControl(Context context) {
        super(context);
    }
}
