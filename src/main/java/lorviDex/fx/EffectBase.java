/*
 * Base for effect modules in a chain. It stores a type number, which getIndex reports instead of
 * the chain position. It also keeps a parameter factory array supplied by the subclass and creates
 * two input and two output peak meters.
 */
package lorviDex.fx;

import lorviDex.effect.EffectChain;
import lorviDex.effect.EffectModule;
import lorviDex.meta.Tagged;
import lorviDex.model2.PeakValue;
import lorviDex.observe.Property;
import lorviDex.param.ParamFactory;

public abstract class EffectBase extends EffectModule {
  private final int fxType;
  public Property<Float> valueParam;
  public String label;
  @Tagged
  public final ParamFactory[] slots;

  public EffectBase(EffectChain<?> chain, int ix, int type, ParamFactory[] slots) {
    super(chain, ix);

    this.fxType = type;
    this.slots = slots;

    inputPorts = new PeakValue[2];
    outputPorts = new PeakValue[2];
    // Both port arrays are filled by one loop sized from inputPorts, so they must stay the same
    // length.
    for (int i = 0, portsLength = inputPorts.length; i < portsLength; i++) {
      inputPorts[i] = new PeakValue();
      outputPorts[i] = new PeakValue();
    }
  }

  @Override
  public final int getIndex() {
    return fxType;
  }
}
