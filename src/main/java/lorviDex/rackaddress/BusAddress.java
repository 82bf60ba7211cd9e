/*
 * Supplies fixed bus parameter addresses to BusAddressMap. Level, pan, mute, solo, route, status,
 * link, delay, polarity and trim each return one constant. The host and control handle go straight
 * to the superclass constructor.
 */
package lorviDex.rackaddress;

import lorviDex.address.ControlHandle;
import lorviDex.host.ProcessorHost;

public final class BusAddress extends lorviDex.address.BusAddressMap
{
    public BusAddress(ProcessorHost host, ControlHandle control) { super(host, control); }

    @Override public final int busBaseAddress() { return 32768; }
    @Override public final int busLevelAddress() { return 32770; }
    @Override public final int busPanAddress() { return 32773; }
    @Override public final int busRouteAddress() { return 32779; }
    @Override public final int busMuteAddress() { return 32775; }
    @Override public final int busSoloAddress() { return 32777; }

    /**
     * Status uses 32780, the same value as the range status, channel status and meter addresses in
     * this package.
     */
    @Override public final int busStatusAddress() { return 32780; }
    @Override public final int busTrimAddress() { return 32787; }
    @Override public final int busPolarityAddress() { return 32786; }
    @Override public final int busDelayAddress() { return 32785; }

    @Override public final int busLinkAddress() { return 32783; }
}
