/*
 * Chain of four effect slots, all built against one routing device. Each module request is
 * forwarded to the slot at the chain index. It also holds an 80-element float array property,
 * starting zero-filled.
 */
package lorviDex.fx;

import lorviDex.devices2.RoutingDevice;
import lorviDex.effect.EffectChain;
import lorviDex.effect.EffectNode;
import lorviDex.data.DataAdapter;
import lorviDex.observe.Property;

public final class EffectBank extends EffectChain<EffectBase> {

  public final Property<float[]> samples = DataAdapter.ofValue(new float[80]);

  public EffectBank(RoutingDevice device) {
    super();
    initModules(4);
    modules = new EffectBase[4];
    // Each slot gets its own index i as position and type.
    for (int i=0; i<4; i++) modules[i] = new EffectSlot(this, i, device);
  }

  @Override
  public final EffectNode<?> getModuleAt(int chainIx, int moduleTx) {

    // Module creation goes through the slot at the given chain index.
    return modules[chainIx].getModule(moduleTx);
  }
}
