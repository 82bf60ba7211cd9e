/*
 * Meter controller bound to a transport, adding nothing to ControllerImpl.
 */
package lorviDex.remote4;

import lorviDex.metering.ControllerImpl;
import lorviDex.transport4.Transport;

public final class DLiveMeterLoader extends ControllerImpl {
    public DLiveMeterLoader(Transport transport) {
        super(transport);
    }
}
