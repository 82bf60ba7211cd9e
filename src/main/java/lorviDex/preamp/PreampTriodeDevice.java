/*
 * Preamp device that differs only in its routing grid, built with 24 and 14 instead of 16 and 12.
 */
package lorviDex.preamp;

import lorviDex.routing8.RoutingMatrix;
import lorviDex.sq2.SqModel;

public final class PreampTriodeDevice extends PreampDevice {

    public PreampTriodeDevice(SqModel sqExtDriver) {
        super(sqExtDriver);
    }

    @Override
    protected final RoutingMatrix createGrid() {
        return new RoutingMatrix(24, 14, this);
    }
}
