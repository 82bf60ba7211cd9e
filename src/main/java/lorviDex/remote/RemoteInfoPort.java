/*
 * UDP transport fixed to port 10024 for the info queries.
 */
package lorviDex.remote;

import lorviDex.net2.UdpTransport;

public final class RemoteInfoPort extends UdpTransport {
    public RemoteInfoPort() {
        super(10024);
    }
}
