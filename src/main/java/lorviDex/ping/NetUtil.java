package lorviDex.ping;

import lombok.SneakyThrows;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public final class NetUtil {

    /**
     * Rejects by name and displayName patterns first, then by missing IPv4, the virtual flag, a
     * zero prefix or a leading zero octet; both names must be non-null.
     */
    public static boolean isUsable (final InterfaceInfo interfaceInfo) {

        if ("lo".equals(interfaceInfo.name) || "lo0".equals(interfaceInfo.name) ) {
            return false;
        }

        // Reject phone data connections
        if (interfaceInfo.name.contains("pdp_ip")) {
            return false;
        }

        // Reject point to point interfaces
        if (interfaceInfo.name.contains("p2p")) {
            return false;
        }

        // Virtual and tunnel adapters
        if (interfaceInfo.displayName.contains("VirtualBox")) {
            return false;
        }
        if (interfaceInfo.displayName.contains("VMware")) {
            return false;
        }
        if (interfaceInfo.displayName.contains("Kernel")) {
            return false;
        }
        if (interfaceInfo.displayName.contains("Tunneling")) {
            return false;
        }
        if (interfaceInfo.displayName.contains("WAN")) {
            return false;
        }

        // ISATAP tunnel adapters
        if (interfaceInfo.displayName.contains("ISATAP")) {
            return false;
        }

        // Reject e.g. "docker0"
        if (interfaceInfo.displayName.contains("docker")) {
            return false;
        }

        // Reject e.g. "rmnet_sdio0"
        if (interfaceInfo.name.startsWith("rmnet")) {
            return false;
        }
        // Reject e.g. "radio0"
        if (interfaceInfo.name.startsWith("radio")) {
            return false;
        }
        // Reject e.g. "bridge0"
        if (interfaceInfo.name.startsWith("bridge")) {
            return false;
        }

        // IPsec VPN
        if (interfaceInfo.name.startsWith("ipsec")) {
            return false;
        }

        // Hyper-V virtual adapters
        if (interfaceInfo.displayName.startsWith("Hyper-V")) {
            return false;
        }

        if (interfaceInfo.ipv4 == null) {
            return false;
        }

        // No emulated devices
        if (interfaceInfo.virtual) {
            return false;
        }

        // A prefix of 0, as set on the dummy, or an address such as 0.x.x.x marks the entry as
        // unconfigured.
        if (interfaceInfo.prefixLength == 0 || interfaceInfo.ipv4[0] == 0) {
            return false;
        }

        return true;
    }


    /**
     * Finds the first usable interface, falling back to the virtual dummy interface
     */
    private static InterfaceInfo findBestInterface () {

        // The dummy is listed first but fails isUsable because it is virtual, so the second loop
        // returns it only when no real interface qualifies; null is returned only if the list
        // holds no virtual entry.
        final List<InterfaceInfo> list = listInterfaces(true);

        for (InterfaceInfo info : list) {

            if (isUsable(info)) {
                return info;
            }
        }

        // Dummy
        for (InterfaceInfo info : list) {
            if (info.virtual) {
                return info;
            }
        }

        return null;
    }


    /**
     * A name that matches is returned even if isUsable would reject it, and "app-virtual" selects
     * the dummy; a null or unknown name falls back to findBestInterface.
     */
    public static InterfaceInfo findInterface (final String interfaceName) throws SocketException {

        if (interfaceName == null) {
            return findBestInterface();
        }

        for (InterfaceInfo info : listInterfaces(true)) {
            if (info.name.equals(interfaceName)) {
                return info;
            }
        }

        return findBestInterface();
    }



    /**
     * Returns system network interface(s)
     * @param addDummy set to true to add a dummy interface with generic broadcast applying to 255.255.255.255
     */
    @SneakyThrows
    public static List<InterfaceInfo> listInterfaces (final boolean addDummy) {

        // SneakyThrows lets the SocketException from getNetworkInterfaces escape unchecked even
        // though none is declared.
        final List<InterfaceInfo> interaces = new ArrayList<>();

        if (addDummy) {
            try {
                final InterfaceInfo dummy = new InterfaceInfo("app-virtual", "Generic");
                dummy.broadcast = InetAddress.getByAddress(new byte[] { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF });
                dummy.ipv4 = new byte[] { (byte) 127, 0 , 0 , 1};
                dummy.setPrefixLength((short) 0);
                interaces.add(dummy);
            }
            catch (UnknownHostException ignored) {
            }
        }

        final Enumeration<NetworkInterface> list = NetworkInterface.getNetworkInterfaces();
        if (list == null) {
            return interaces;
        }

        // For each interface, each IPv4 address overwrites ipv4, prefix and broadcast, and the
        // loop stops at the first one with a broadcast; IPv6 addresses are skipped.
        for (NetworkInterface networkInterface : Collections.list(list)) {

            final InterfaceInfo ifInfo = new InterfaceInfo(networkInterface);

            try {
                // If this throws SocketException, the address loop is skipped, ipv4 stays null and
                // the interface is not added.
                ifInfo.hardwareAddress = networkInterface.getHardwareAddress();

                // collect active interface stats
                for (InterfaceAddress a : networkInterface.getInterfaceAddresses()) {

                    // ipv6
                    if (a.getAddress() instanceof Inet6Address) {
                        continue;
                    }

                    ifInfo.ipv4 = a.getAddress().getAddress();
                    ifInfo.setPrefixLength(a.getNetworkPrefixLength());
                    ifInfo.broadcast = a.getBroadcast();

                    if (ifInfo.broadcast != null) {
                        break;
                    }
                }
            }
            catch (SocketException ignored) {
            }

            // add valid
            if (ifInfo.ipv4 != null && ifInfo.broadcast != null && ifInfo.netmask != null) {

                // Its a loopback
                if (ifInfo.ipv4[0] == 127) {
                    continue;
                }

                // Only interfaces with an IPv4 address, netmask and broadcast whose first octet is
                // not 127 reach this line.
                interaces.add(ifInfo);
            }
        }

        return interaces;
    }


    // this requires a mask for valid match
    public static boolean matchesSubnet (final int deviceAddress, final int subnetMask, final int broadcastAddress) {

        for (int i=0; i < 32; i++) {
            if (((subnetMask >> i) & 0x1) != 1) {
                continue;
            }

            if ((deviceAddress >> i) != (broadcastAddress >> i)) {
                return false;
            }
        }

        return true;
    }



    // Formats in 254.254.254.254 form
    public static String formatAddress (final InetAddress address) {

        // A null address formats as "N/A"; formatTarget relies on this for a null target.
        if (address == null) {
            return "N/A";
        }

        return intToIp(addressToInt(address.getAddress()));
    }



    // Formats in 254.254.254.254 form
    public static String formatTarget (final HostTarget address) {

        if (address == null) {
            return formatAddress(null);
        }

        return formatAddress(address.address);
    }


    public static String intToIp (int i) {
        return (i >>> 24            ) + "." +
                (i >> 16 & 0xFF) + "." +
                (i >>  8 & 0xFF) + "." +
                ( i        & 0xFF);
    }


    /**
     * Packs the first four bytes big-endian and masks each with 0xFF so negative bytes don't
     * sign-extend; the array needs at least four bytes.
     */
    public static int addressToInt (final byte[] deviceIP) {
        return (deviceIP[0] & 0xFF) << 24 |
                (deviceIP[1] & 0xFF) << 16 |
                (deviceIP[2] & 0xFF) << 8 |
                (deviceIP[3] & 0xFF);
    }


    // Builds a netmask from a CIDR prefix length
    public static byte[] prefixToMask (final short prefixLength) {

        // Sets the top prefixLength bits: 24 sets bits 31 down to 8, giving 0xFFFFFF00, which
        // becomes {255, 255, 255, 0}; 0 gives all zeros.
        int mask = 0;
        for (int i = 0; i < prefixLength; i++) {
            mask |= 1 << (31 - i);
        }

        return new byte[] {
                (byte) (mask >> 24),
                (byte) (mask >> 16),
                (byte) (mask >> 8),
                (byte) mask,
        };
    }


    public static InetAddress broadcastAddress () {
        try {
            return InetAddress.getByAddress(new byte[] { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF });
        }
        catch (UnknownHostException e) {
            e.printStackTrace();
            return null;
        }
    }
}
