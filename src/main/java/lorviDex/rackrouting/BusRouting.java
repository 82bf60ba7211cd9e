/*
 * Mix bus map that moves the inherited state, start and limit addresses up by 28672 and takes
 * everything else from MixBusMap unchanged.
 */
package lorviDex.rackrouting;

import lorviDex.host.ProcessorHost;

public final class BusRouting extends lorviDex.mixbus.MixBusMap
{
  public BusRouting(ProcessorHost host) { super(host); }

  @Override public final int mixStateAddress() { return super.mixStateAddress() + 28672; }
  @Override public final int mixStartAddress() { return super.mixStartAddress() + 28672; }
  @Override public final int mixLimitAddress() { return super.mixLimitAddress() + 28672; }
}
