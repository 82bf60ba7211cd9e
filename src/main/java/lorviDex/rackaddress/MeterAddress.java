/*
 * Meter map that gives fixed meter and peak addresses and no reduction address.
 */
package lorviDex.rackaddress;

public final class MeterAddress extends lorviDex.address.MeterAddressMap
{
  @Override public final int meterAddress() { return 32780; }
  @Override public final int peakAddress() { return 32789; }
  /**
   * Returns -1 here instead of an address.
   */
  @Override public final int reductionAddress() { return -1; }
}
