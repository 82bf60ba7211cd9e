/*
 * InPorts is a needle panel labelled "In" that shows a slot's two inputs; it is enabled when
 * either needle is visible.
 */
package lorviDex.effect3;

import lorviDex.app.Context;
import lorviDex.patch.FxSlotData;
import lorviDex.mixer7.ConsoleBase;

public final class InPorts extends PortsBase {

    public InPorts(Context context, ConsoleBase<?> slot) {
        super(context, "In", slot);
    }

    public final void setInputs(FxSlotData data) {
        setNeedleValue(0, data.in1);
        setNeedleValue(1, data.in2);
        setEnabledState(needles[0].isVisible() || needles[1].isVisible());
    }
}
