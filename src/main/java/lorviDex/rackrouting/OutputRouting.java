/*
 * Output routing map whose addresses are fixed constants plus the offset of a SendRouting helper
 * created in the constructor. The name, colour, route and link paths build per-call base maps,
 * resolve them through that helper's resolve rather than this map's own, and convert the result
 * with toPath.
 */
package lorviDex.rackrouting;

import lorviDex.mixer14.ChannelLayout;
import lorviDex.routing.OutputMap;

import java.util.HashMap;

public final class OutputRouting extends OutputMap
{
  private final lorviDex.routing.SendMap offsetHelper;

  public OutputRouting(ChannelLayout layout, int maxSends, int numSends)
  {
    super(maxSends, layout);
    // The helper offset is 2*numSends minus 4*maxSends; for example, numSends 16 and maxSends 4
    // give 32 - 16 = 16.
    this.offsetHelper = new SendRouting(layout, (numSends << 1) - (maxSends << 2));
  }

  /**
   * Entries are four apart by route code; route code 2 with offset 16 gives 33520 + 8 + 16 =
   * 33544.
   */
  @Override public final int entryAddress(int routeCode) { return 33520 + (routeCode << 2) + offsetHelper.offset; }
  @Override public final int modeAddress() { return 32904 + offsetHelper.offset; }
  @Override public final int baseAddress() { return 32896 + offsetHelper.offset; }
  @Override public final int flagsAddress() { return 32908 + offsetHelper.offset; }
  /**
   * Channel i adds i directly to the base.
   */
  @Override public final int channelAddress(int i) { return 32916 + offsetHelper.offset + i; }

  @Override public final int typeAddress(int index) { return 32900 + offsetHelper.offset; }

  @Override
  public final String namePath(int index)
  {
    var bases = new HashMap();
    bases.put(null, 33040);
    // Names use 32920 for the layout's group-bus type and also carry 33040 under the null key.
    bases.put(layout.groupBus.type, 32920);
    return toPath(this.offsetHelper.resolve(index, bases));
  }

  @Override
  public final String colourPath(int index)
  {
    var bases = new HashMap();
    bases.put(null, 33160);
    return toPath(this.offsetHelper.resolve(index, bases));
  }

  @Override
  public final String routePath(int index)
  {
    // Main buses return a single route path at 32912 plus the offset.
    if (layout.mainBus.contains(index)) { return toPath(32912 + offsetHelper.offset); }
    var bases = new HashMap();
    bases.put(null, 33280);
    return toPath(this.offsetHelper.resolve(index, bases));
  }

  @Override
  public final String linkPath(int index)
  {
    var bases = new HashMap();
    bases.put(null, 33400);
    return toPath(this.offsetHelper.resolve(index, bases));
  }
}
