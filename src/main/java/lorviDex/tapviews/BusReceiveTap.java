package lorviDex.tapviews;

import lorviDex.app.Context;
import lorviDex.taps.ConfigurableTap;

/**
 * The bus receive tap panel that the console's node factory makes for its session screens; the
 * factory makes every receive tap alike, in its first mode.
 */
public class BusReceiveTap extends ConfigurableTap {

    public BusReceiveTap(Context context, boolean expanded) {
        super(context, expanded);
    }
}
