/*
 * Fixes the UDP transport to port 10023, used for discovery queries.
 */
package lorviDex.console7;

import lorviDex.net2.UdpTransport;

public final class PortConfig extends UdpTransport {

	public PortConfig() {
		super(10023);
	}
}
