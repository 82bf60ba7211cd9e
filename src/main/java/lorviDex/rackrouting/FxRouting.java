/*
 * FX map wrapping another FxMap, with a fixed base of 32768 and slots counted from 32771, so slot
 * 1 is 32772.
 */
package lorviDex.rackrouting;

public final class FxRouting extends lorviDex.routing.FxMap
{
  public FxRouting(lorviDex.routing.FxMap resource)
  {
    super(resource);
  }

  @Override
  public final int fxSlotAddress(int offset)
  {
    return offset + 32771;
  }

  @Override
  public final int fxBaseAddress()
  {
    return 32768;
  }
}
