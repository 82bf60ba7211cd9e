package lorviDex.meter;

import lorviDex.app.Context;
import lorviDex.knobs.BodyWidget;

/**
 * A meter beside a panel's controls that shows one value of the bound property as a bar filled
 * from the left, e.g. a strip's mix level or a key filter's frequency. Binding null hides it.
 */
public class ValueMeter extends BodyWidget {
	/**
	 * Adds nothing to the body widget; binding and drawing come from there.
	 */
	public ValueMeter(Context context) {
		super(context);
	}
}
