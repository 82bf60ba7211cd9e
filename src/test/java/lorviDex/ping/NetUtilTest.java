package lorviDex.ping;

import org.junit.jupiter.api.Test;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** IPv4 address maths, interface filtering and ping statistics. */
class NetUtilTest {

    @Test
    void addressesConvertWithUnsignedOctets() throws Exception {
        byte[] ip = {(byte) 192, (byte) 168, 0, (byte) 255};
        assertEquals(0xC0A800FF, NetUtil.addressToInt(ip));
        assertEquals("192.168.0.255", NetUtil.intToIp(0xC0A800FF));
        assertEquals("192.168.0.255", NetUtil.formatAddress(InetAddress.getByAddress(ip)));
        assertEquals("N/A", NetUtil.formatAddress(null));
        assertArrayEquals(new byte[] {-1, -1, -16, 0}, NetUtil.prefixToMask((short) 20));
        assertArrayEquals(new byte[] {-1, -1, -1, -1}, NetUtil.prefixToMask((short) 32));
        assertArrayEquals(new byte[4], NetUtil.prefixToMask((short) 0));
    }

    @Test
    void subnetMatchComparesOnlyMaskedBits() {
        int mask = 0xFFFFFF00, broadcast = 0xC0A801FF;
        assertTrue(NetUtil.matchesSubnet(0xC0A80105, mask, broadcast));
        assertFalse(NetUtil.matchesSubnet(0xC0A80205, mask, broadcast));
        // A zero mask compares no bits, so any address matches.
        assertTrue(NetUtil.matchesSubnet(0x0A000001, 0, broadcast));
    }

    private static InterfaceInfo iface(String name, String display, boolean virtual) {
        InterfaceInfo i = new InterfaceInfo(name, display);
        i.virtual = virtual;
        i.ipv4 = new byte[] {(byte) 192, (byte) 168, 1, 2};
        i.setPrefixLength((short) 24);
        return i;
    }

    @Test
    void onlyRealAddressedInterfacesAreUsable() {
        assertTrue(NetUtil.isUsable(iface("en0", "Ethernet", false)));
        // A loopback or bridge name, a virtual adapter's display name, the virtual flag, a zero
        // prefix or a missing IPv4 address each make an interface unusable.
        assertFalse(NetUtil.isUsable(iface("lo", "Ethernet", false)));
        assertFalse(NetUtil.isUsable(iface("bridge0", "Ethernet", false)));
        assertFalse(NetUtil.isUsable(iface("eth1", "VMware Adapter", false)));
        assertFalse(NetUtil.isUsable(iface("en0", "Ethernet", true)));
        InterfaceInfo noMask = iface("en0", "Ethernet", false);
        noMask.setPrefixLength((short) 0);
        assertFalse(NetUtil.isUsable(noMask));
        InterfaceInfo noIp = iface("en0", "Ethernet", false);
        noIp.ipv4 = null;
        assertFalse(NetUtil.isUsable(noIp));
    }

    @Test
    void pingStatsAverageDeviationAndRoundedPercentages() {
        Pinger.PingResult r = new Pinger.PingResult();
        // 10, 20 and 36 average 22 (66 / 3), and the farthest sample, 36, is 14 from it.
        r.computeStats(new ArrayList<>(List.of(10, 20, 36)));
        assertEquals(22, r.average);
        assertEquals(14, r.maxDeviation);
        r.sent = 3;
        r.received = 2;
        // 2 of 3 is 66.7 %, which rounds up to 67.
        assertEquals(67, r.successPercent());
    }
}
