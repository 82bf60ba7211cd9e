package lorviDex.tapviews;

import lorviDex.app.Context;
import lorviDex.taps.ConfigurableTap;

/**
 * The bus send tap panel that the console's node factory makes for its session screens.
 */
public class BusSendTap extends ConfigurableTap {

    public BusSendTap(Context context, boolean expanded) {
        super(context, expanded);
    }
}
