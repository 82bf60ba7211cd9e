/*
 * OutPorts mirrors InPorts with the label "Out" and shows the slot's two outputs on its two
 * needles.
 */
package lorviDex.effect3;

import lorviDex.app.Context;
import lorviDex.patch.FxSlotData;
import lorviDex.mixer7.ConsoleBase;

public final class OutPorts extends PortsBase {

	public OutPorts(Context context, ConsoleBase<?> slot) {
		super(context, "Out", slot);
	}

	public final void setOutputs(FxSlotData data) {
		setNeedleValue(0, data.out1);
		setNeedleValue(1, data.out2);
		setEnabledState(needles[0].isVisible() || needles[1].isVisible());
	}
}
