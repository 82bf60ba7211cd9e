/*
 * Channel address map with two adjacent fixed addresses, primary 32768 and secondary 32769, and
 * the host passed to the superclass.
 */
package lorviDex.rackaddress;

import lorviDex.host.ProcessorHost;

public final class ChannelAddressA extends lorviDex.address.ChannelAddressMap
{
    public ChannelAddressA(ProcessorHost host) { super(host); }
    @Override public final int primaryAddress() { return 32768; }
    @Override public final int secondaryAddress() { return 32769; }
}
