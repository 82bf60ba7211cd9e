/*
 * Send routing map built on the layout's input bus. Fixed addresses are constants plus the
 * resourceBase offset, and the name, colour, route and link paths resolve per-call base maps keyed
 * by bus type, then convert the result with toPath.
 */
package lorviDex.rackrouting;

import lorviDex.routing.BusRouteConfig;
import lorviDex.mixer14.ChannelLayout;

import java.util.HashMap;

public final class SendRouting extends lorviDex.routing.SendMap
{
  public SendRouting(ChannelLayout layout, int resourceBase)
  {
    super(layout, layout.inputBus, resourceBase);
  }

  @Override
  public final int entryAddress(int sendIndex)
  {
    // Each send spans one entry per input channel; with 48 inputs and offset 0, send 2 starts at
    // 44800 + 96 = 44896.
    return 44800 + offset + sendIndex * layout.inputBus.count;
  }

  @Override public final int modeAddress() { return 34944 + offset; }
  @Override public final int baseAddress() { return 34816 + offset; }
  @Override public final int flagsAddress() { return 35008 + offset; }
  /**
   * Ignores i, so there is one channel address per offset.
   */
  @Override public final int channelAddress(int i) { return 35136 + offset; }
  @Override public final int typeAddress(int i) { return 34880 + offset; }

  @Override public final String namePath(int index)
  {
    var bases = new HashMap();
    // Names use 35200 for the group-bus type and 37120 under the null key.
    bases.put(layout.groupBus.type, 35200);
    bases.put(null, 37120);
    return toPath(resolve(index, bases));
  }

  @Override public final String colourPath(int index)
  {
    var bases = new HashMap();
    bases.put(null, 39040);
    return toPath(resolve(index, bases));
  }

  @Override public final String routePath(int index)
  {
    // Main buses return a single route path at 35072 plus offset and skip the base map.
    if (layout.mainBus.contains(index)) { return toPath(35072 + offset); }
    var bases = new HashMap();
    bases.put(null, 40960);
    return toPath(resolve(index, bases));
  }

  @Override public final String linkPath(int index)
  {
    var bases = new HashMap();
    bases.put(null, 42880);
    return toPath(resolve(index, bases));
  }

  @Override public final int strideFor(BusRouteConfig sampleRate)
  {
    // Type 6 uses a stride of 1, and every other type keeps the inherited stride.
    if (sampleRate.type == 6) { return 1; }
    return super.strideFor(sampleRate);
  }
}
