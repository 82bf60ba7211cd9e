package lorviDex.strips;

import lorviDex.app.Context;
import lorviDex.group.TitledGroup;
import lorviDex.label2.TextLabel;

/**
 * A section of channel strip rows under the name of their bus: the rows stand below the title in
 * the order they were added.
 */
public class StripGroup extends TitledGroup {
    /** The title label of the section; the same widget as the group's caption. */
    public final TextLabel title;

    public StripGroup(Context context, String name) {
        super(context, name);
        this.title = caption;
    }
}
