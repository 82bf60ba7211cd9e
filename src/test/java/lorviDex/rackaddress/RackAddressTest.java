package lorviDex.rackaddress;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The rack's address maps: indexed runs, offsets and the link address beside each send value. */
class RackAddressTest {

    @Test
    void indexedAddressesRunFromTheirBlockStart() {
        AddressRange range = new AddressRange();
        // inputs, outputs, sends and returns are blocks four apart
        assertArrayEquals(new int[]{32788, 32792, 32796, 32800},
                new int[]{range.inputAddress(0), range.outputAddress(0), range.sendAddress(0), range.returnAddress(0)});
        // Index 3 is the last input address before the output block at 32792.
        assertEquals(32791, range.inputAddress(3));
        assertEquals(32776, new InsertAddress().insertSlotAddress(2));
        OffsetAddress off = new OffsetAddress(4, 10);
        // Start 4 with length 10 spans 32775 to 32785, so the end is the start plus the length.
        assertEquals(32775, off.startAddress());
        assertEquals(32785, off.endAddress());
    }

    @Test
    void sendLinksSitOneAboveTheirValueAndStatusIsShared() {
        SendAddress send = new SendAddress(null);
        // Each link address is its value's address plus one.
        assertEquals(send.levelAddress() + 1, send.levelLinkAddress());
        assertEquals(send.panAddress() + 1, send.panLinkAddress());
        assertEquals(send.enableAddress() + 1, send.enableLinkAddress());
        int status = new ChannelAddressB().statusAddress();
        assertEquals(status, new BusAddress(null, null).busStatusAddress());
        assertEquals(status, new AddressRange().rangeStatusAddress());
        assertEquals(status, new MeterAddress().meterAddress());
        // The meter has no reduction address and gives -1.
        assertEquals(-1, new MeterAddress().reductionAddress());
    }
}
