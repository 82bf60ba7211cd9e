package lorviDex.eqview;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.document.EqProperties;
import lorviDex.equalizer2.EqPanel;
import lorviDex.util.Functions;

/**
 * The compact EQ view of a channel. Nothing declares a view of its own, so it is the generic
 * EQ panel ({@link EqPanel}) of the EQ the function picks from the channel.
 */
public final class CompactEqView extends EqPanel {

	/**
	 * Same behaviour as EqPanel.
	 */
	public CompactEqView(Context context, Functions.Function2<EqProperties, Channel> eqOf) {
		super(context, eqOf);
	}
}
