package lorviDex.sends;

import lorviDex.app.Context;
import lorviDex.gauge.BarGauge;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.model2.FloatValue;

/**
 * The level of one side of a monitor pane: a bar over the side's peak level on the console's meter
 * scale; hidden while the pane has no such side.
 */
public class SendFader extends BarGauge {

	public SendFader(Context context, ConsoleBase<?> console) {
		// It uses the console's meter scale, so the bar reads on the same scale as the console's
		// meters.
		super(context, console.controls.meterScale, true);
	}

	/** Shows the level; null hides the fader. */
	public void bind(FloatValue level) {
		addListener(level);
	}
}
