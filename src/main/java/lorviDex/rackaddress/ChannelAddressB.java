/*
 * Flag map with a status address and adjacent low and high limit addresses at 32790 and 32791.
 */
package lorviDex.rackaddress;

public final class ChannelAddressB extends lorviDex.address.ChannelFlagMap
{
    @Override public final int statusAddress() { return 32780; }
    @Override public final int lowLimitAddress() { return 32790; }
    @Override public final int highLimitAddress() { return 32791; }
}
