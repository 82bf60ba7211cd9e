/*
 * Holds one ReverbEffect per effect instance on a bus and shows each instance through a
 * ModuleView.
 */
package lorviDex.reverb;

public final class ReverbBank extends lorviDex.effect.EffectChain<ReverbEffect> {

  public ReverbBank(final lorviDex.bus.BusDevice bus, final int nFxInstances) {
    initModules(nFxInstances);
    modules = new ReverbEffect[nFxInstances];
    for (int index = 0; index < nFxInstances; index++) {
      // Each instance gets this bank, its own index (which sets its address namespace) and the
      // shared bus; a count of zero leaves the array empty.
      modules[index] = new ReverbEffect(this, index, bus);
    }
  }

  @Override
  public final lorviDex.views.ModuleView createView(final int index, final int finalInputIndex) {
    return new lorviDex.views.ModuleView(index, this);
  }

  @Override
  public final lorviDex.effect.EffectNode<?> getModuleAt(final int chainIndex, final int effectNodeIndex) {
    return null;
  }

}
