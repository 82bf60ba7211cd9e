package lorviDex.meters;

import lorviDex.app.Context;
import lorviDex.gauge.BarGauge;
import lorviDex.model2.FloatValue;
import lorviDex.processing.ProcessingContext;

/**
 * A level meter: a bar over a level signal on the standard meter scale; hidden while it has no
 * signal. It takes no input.
 */
public class LevelMeter extends BarGauge {
	/** Whether the meter takes presses; true unless its owner turns it off (read by none). */
	public boolean interactive = true;

	public LevelMeter(Context context) {
		// Builds the gauge over the active processing context.
		super(context, ProcessingContext.ACTIVE, true);
	}

	/** Shows the signal; null hides the meter. */
	public void bind(FloatValue signal) {
		// The signal becomes a listener source of the gauge; the meter keeps no field for it.
		addListener(signal);
	}
}
