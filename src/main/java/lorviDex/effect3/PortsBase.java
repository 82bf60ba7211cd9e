/*
 * PortsBase passes the label and console slot on to DualNeedlePanel, whose constructor takes the
 * slot first.
 */
package lorviDex.effect3;

import lorviDex.app.Context;
import lorviDex.gauge.DualNeedlePanel;
import lorviDex.mixer7.ConsoleBase;

abstract class PortsBase extends DualNeedlePanel {

	public PortsBase(Context context, String label, ConsoleBase<?> slot) {
		super(context, slot, label);
	}
}
