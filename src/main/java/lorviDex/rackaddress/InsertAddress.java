/*
 * Insert map with a fixed base and insert address, and slots counted from 32774, so slot 2 gives
 * 32776.
 */
package lorviDex.rackaddress;

public final class InsertAddress extends lorviDex.address.InsertAddressMap
{
    @Override public final int insertBaseAddress() { return 32768; }
    @Override public final int insertSlotAddress(int slot) { return slot + 32774; }
    @Override public final int insertAddress() { return 32771; }
}
