package lorviDex.strips;

import lorviDex.app.Context;
import lorviDex.group.TitledGroup;

/**
 * A section of channel strip rows under the name of their bus: the rows stand below the title in
 * the order they were added.
 */
public class StripGroup extends TitledGroup {
    /**
     * The bus name becomes the section title.
     */
    public StripGroup(Context context, String name) {
        super(context, name);
    }
}
