/*
 * Fixed address map for a range, with a status address at 32780 and inputs, outputs, sends and
 * returns each placed at their own base plus the index, so input 2 is 32790.
 */
package lorviDex.rackaddress;

public final class AddressRange extends lorviDex.address.AddressRangeMap
{
    @Override public final int rangeStatusAddress() { return 32780; }
    @Override public final int outputAddress(int index) { return index + 32792; }
    @Override public final int inputAddress(int index) { return index + 32788; }
    @Override public final int sendAddress(int index) { return index + 32796; }
    @Override public final int returnAddress(int index) { return index + 32800; }
}
