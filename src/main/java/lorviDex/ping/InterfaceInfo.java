/*
 * Holds one network interface's name, IPv4 address, prefix and derived netmask, hardware address
 * and broadcast address, as filled in by NetUtil. A second constructor makes a virtual entry with
 * no backing NetworkInterface.
 */
package lorviDex.ping;

import java.net.InetAddress;
import java.net.NetworkInterface;

public class InterfaceInfo {

    public final NetworkInterface netInterface;

    // e.g. "tun0", "eth0", ...
    public final String name;

    // e.g. "AirPort"
    public final String displayName;

    public boolean virtual;

    public short prefixLength;

    public byte[] ipv4;

    public byte[] netmask;

    public byte[] hardwareAddress;

    public InetAddress broadcast;

    public InterfaceInfo(NetworkInterface networkInterface) {
        this.netInterface = networkInterface;
        name = networkInterface.getName();
        displayName = networkInterface.getDisplayName();
    }

    /**
     * Builds an entry with a null netInterface that is always flagged virtual, so NetUtil.isUsable
     * rejects it.
     */
    public InterfaceInfo(String name, String displayName) {
        this.netInterface = null;
        this.name = name;
        this.displayName = displayName;
        this.virtual = true;
    }


    /**
     * Keeps netmask in step with the prefix; setting 24 gives 255.255.255.0.
     */
    public final void setPrefixLength(short prefixLength) {
        this.prefixLength = prefixLength;
        netmask = NetUtil.prefixToMask(prefixLength);
    }

    /** The interface's IPv4 address in dotted form; throws if ipv4 is null, as describe does. */
    public final String getAddress () {
        return NetUtil.intToIp(NetUtil.addressToInt(ipv4));
    }

    /**
     * A null broadcast prints as "N/A", but a null ipv4 throws.
     */
    public final String describe () {
        return NetUtil.intToIp(NetUtil.addressToInt(ipv4))
                + " ("+name+"), bc: " + NetUtil.formatAddress(broadcast);
    }
}
