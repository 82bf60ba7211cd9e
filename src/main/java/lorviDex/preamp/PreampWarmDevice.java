/*
 * Preamp device that differs only in its routing grid, built with 32 and 16 instead of 16 and 12.
 */
package lorviDex.preamp;

import lorviDex.routing8.RoutingMatrix;
import lorviDex.sq2.SqModel;

public final class PreampWarmDevice extends PreampDevice {

    public PreampWarmDevice(SqModel sqExtDriver) {
        super(sqExtDriver);
    }

    @Override
    protected final RoutingMatrix createGrid() {
        return new RoutingMatrix(32, 16, this);
    }
}
