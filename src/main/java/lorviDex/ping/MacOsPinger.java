/*
 * Builds the macOS ping command line: a 10-second timeout via -t, a half-second interval, and the
 * target's first four address bytes as dotted text.
 */
package lorviDex.ping;

import java.net.InetAddress;

public final class MacOsPinger extends UnixPinger {

    @Override
    protected final String[] buildCommand(InetAddress ip) {

        return new String[]{
                "ping",
                "-t", "10",
                "-i", "0.5",
                NetUtil.intToIp(NetUtil.addressToInt(ip.getAddress()))
        };
    }
}
