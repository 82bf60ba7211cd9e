package lorviDex.equalizer2;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.document.EqProperties;
import lorviDex.util.Functions;

/**
 * The limiter panel of a channel whose limiter is linked with other channels' (a grouped item).
 * Nothing in the tree gives it more than the plain limiter panel, so it takes that form.
 */
public final class LinkedLimiterPanel extends LimiterPanel {

	public LinkedLimiterPanel(Context context, Functions.Function2<EqProperties, Channel> limiterOf) {
		super(context, limiterOf);
	}
}
