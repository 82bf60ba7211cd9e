/*
 * A DynamicsControl that hides itself unless it is bound to a DynamicsConfig. It takes its enabled
 * parameter from that config and reports its value at half scale.
 */
package lorviDex.filter;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.app.Context;
import lorviDex.document.Document2;
import lorviDex.dynamics6.DynamicsConfig;
import lorviDex.dynview.DynamicsControl;
import lorviDex.channel5.Channel;

public final class FilterControl extends DynamicsControl {

    public FilterControl(Context context, boolean hasTabs) {
        super(context, hasTabs);
    }

    @Override
    public void bind(Document2 flags, Channel idx, ConsoleBase<?> console) {
        // For any other document, including null, the control is hidden and left unbound.
        if (!(flags instanceof DynamicsConfig)) {
            setVisible(false);
            return;
        }

        // enabled is assigned before the base bind runs.
        enabled = ((DynamicsConfig) flags).getEnabled();
        super.bind(flags, idx, console);
    }

    @Override
    public float getScaledValue() {
        // Halves the raw value; for example, 10 becomes 5.0.
        return valueParam.getValue().floatValue() * 0.5f;
    }
}
