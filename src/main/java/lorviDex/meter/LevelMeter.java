package lorviDex.meter;

import lorviDex.app.Context;
import lorviDex.gauge.NeedleGauge;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.model2.PeakValue;

/**
 * A level meter of one side of a channel (e.g. a send panel's meters of the bus sent to): a needle
 * gauge in the console's meter scale, bound to the channel's level.
 */
public class LevelMeter extends NeedleGauge {

	public LevelMeter(Context context, ConsoleBase<?> console) {
		super(context, console);
	}

	/** Shows the given level. */
	public final void bind(PeakValue level) {
		// The method is final, so subclasses cannot change the binding. The level becomes the
		// gauge's model.
		setModel(level);
	}
}
