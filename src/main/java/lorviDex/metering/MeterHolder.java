/*
 * Creates one StateMessage when built and keeps it.
 */
package lorviDex.metering;

import lorviDex.mixer9.StateMessage;

public final class MeterHolder {
    public final StateMessage state;

    public MeterHolder() {
        this.state = new StateMessage();
    }
}
