/*
 * Aux bus address map for AuxMap. Each fixed address is a constant plus the resourceBase offset
 * stored by the constructor. The name, route, link and colour paths each build a small base map
 * keyed by bus type, pass it with the index to the inherited resolve, and convert the result with
 * toPath. namePath has no null-key entry, unlike the other three path methods.
 */
package lorviDex.rackrouting;

import lorviDex.routing.BusRouteConfig;
import lorviDex.mixer14.ChannelLayout;

import java.util.HashMap;

public final class AuxRouting extends lorviDex.routing.AuxMap
{
  public AuxRouting(ChannelLayout layout, BusRouteConfig sampleRate, int resourceBase)
  {
    super(layout, sampleRate);
    offset = resourceBase;
  }

  /**
   * Entries step by the layout's group stride; with stride 4 and offset 0, entry 3 is 41952 + 12 =
   * 41964.
   */
  @Override public final int entryAddress(int i) { return 41952 + i * layout.groupStride() + offset; }
  @Override public final int modeAddress() { return 33792 + offset + 64; }
  @Override public final int baseAddress() { return 33792 + offset; }
  @Override public final int flagsAddress() { return 33792 + offset + 128; }
  /**
   * Ignores i, so there is one channel address per offset.
   */
  @Override public final int channelAddress(int i) { return 41920 + offset; }

  @Override public final int typeAddress(int index) { return 33792 + offset + 96; }

  @Override
  public final String namePath(int index)
  {
    var bases = new HashMap();
    bases.put(4, 33984);
    bases.put(7, 37824);
    return toPath(this.resolve(index, bases));
  }

  @Override
  public final String routePath(int index)
  {
    // Main buses return the single route address 33952 plus offset and skip the base map.
    if (layout.mainBus.contains(index)) { return toPath(33952 + offset); }
    var bases = new HashMap();
    bases.put(null, 35904);
    bases.put(7, 39872);
    return toPath(this.resolve(index, bases));
  }

  @Override
  public final String linkPath(int index)
  {
    var bases = new HashMap();
    bases.put(null, 36864);
    bases.put(7, 40896);
    return toPath(this.resolve(index, bases));
  }

  @Override
  public final String colourPath(int index)
  {
    var bases = new HashMap();
    bases.put(null, 34944);
    bases.put(7, 38848);
    return toPath(this.resolve(index, bases));
  }

  @Override
  public final int strideFor(BusRouteConfig group)
  {
    // Groups of type 4 use the wide stride and every other type uses the normal group stride.
    return group.type == 4 ? layout.wideGroupStride() : layout.groupStride();
  }
}
