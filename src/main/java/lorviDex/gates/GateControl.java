package lorviDex.gates;

import lorviDex.app.Context;
import lorviDex.gauge.BarGauge;
import lorviDex.model2.FloatValue;
import lorviDex.processing.ProcessingContext;

/**
 * The gate indicator of a monitor pane: a bar over the gate's signal, on the standard meter scale;
 * hidden while the pane has no gate signal.
 */
public class GateControl extends BarGauge {

	public GateControl(Context context) {
		super(context, ProcessingContext.ACTIVE, true);
	}

	/** Shows the signal; null hides the indicator. */
	public void bind(FloatValue signal) {
		// The signal goes straight to BarGauge.addListener; this class keeps no state of its own.
		addListener(signal);
	}
}
