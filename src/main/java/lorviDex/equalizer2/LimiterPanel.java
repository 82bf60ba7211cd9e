package lorviDex.equalizer2;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.document.EqProperties;
import lorviDex.util.Functions;

/**
 * The panel of a channel's limiter, which the channel holds as one of its EQ blocks (given by a
 * function of the channel). It takes the plain form of {@link EqPanel}.
 */
public class LimiterPanel extends EqPanel {

	public LimiterPanel(Context context, Functions.Function2<EqProperties, Channel> limiterOf) {
		super(context, limiterOf);
	}
}
