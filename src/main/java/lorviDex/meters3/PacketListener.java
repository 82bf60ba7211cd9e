/*
 * Meter subscription that also receives each raw frame through onData.
 */
package lorviDex.meters3;

import lorviDex.metering.MeterSubscription;

public interface PacketListener extends MeterSubscription {
   void onData(byte[] data);
}
