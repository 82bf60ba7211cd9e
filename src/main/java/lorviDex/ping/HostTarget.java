/*
 * Pairs a host address with an optional hop limit; ttl stays -1 when the one-argument constructor
 * is used.
 */
package lorviDex.ping;

import java.net.InetAddress;

public final class HostTarget {

    public InetAddress address;

    // Number of hops
    public int ttl = -1;

    public HostTarget(InetAddress address) {
        this.address = address;
    }

    public HostTarget(InetAddress address, int ttl) {
        this.address = address;
        this.ttl = ttl;
    }
}
