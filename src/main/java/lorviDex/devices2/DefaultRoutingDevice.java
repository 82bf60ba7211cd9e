/*
 * Concrete routing device that keeps every behavior of SimpleRoutingDevice and passes the
 * connection through unchanged.
 */
package lorviDex.devices2;

import lorviDex.target.Target2;

public final class DefaultRoutingDevice extends SimpleRoutingDevice {
    public DefaultRoutingDevice(Target2 connection) {
        super(connection);
    }
}
