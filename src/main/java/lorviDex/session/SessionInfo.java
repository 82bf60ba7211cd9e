package lorviDex.session;

import java.net.InetAddress;

/**
 * What a console announces about itself on the network: its name and the address it answers on.
 */
public final class SessionInfo {

    /** Name of the console. */
    public String name;

    /** Address the console announced from. */
    public InetAddress address;
}
