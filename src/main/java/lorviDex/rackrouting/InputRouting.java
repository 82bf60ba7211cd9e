/*
 * Input routing map whose base, mode and channel addresses are 32768, 32770 and 32772 plus the
 * inherited offset.
 */
package lorviDex.rackrouting;

import lorviDex.routing.BusRouteConfig;
import lorviDex.mixer14.ChannelLayout;

public final class InputRouting extends lorviDex.routing.InputMap
{
  public InputRouting(ChannelLayout layout, BusRouteConfig sampleRate, int numSends)
  {
    super(layout, sampleRate, numSends);
  }

  /**
   * Entries start at 32774 and are two apart, so with offset 0 entry 3 is 32780.
   */
  @Override public final int entryAddress(int i) { return 32774 + offset + (i << 1); }
  @Override public final int modeAddress() { return 32770 + offset; }
  @Override public final int baseAddress() { return 32768 + offset; }
  @Override public final int channelAddress(int i) { return 32772 + offset; }
}
