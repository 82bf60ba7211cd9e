/*
 * Gate effect with an upper and a lower threshold, each wrapped in an assist selector. The lower
 * threshold and the dual expander time are added as the named properties "lowerThr" and "exp".
 */
package lorviDex.dynamics3;

import lorviDex.bindings.Binding;
import lorviDex.compressor.ui.ExpanderEffect;
import lorviDex.effects2.ThresholdParam;
import lorviDex.observe.Property;

/**
 * API for the gate
 */
public final class GateEffect extends DynamicsBase {
  public final Property<Float> lowerThreshold;
  public final Property<Boolean> expander;

  public GateEffect(final ExpanderEffect params) {
    super(params);
    setRange(params.range);
    setThreshold(new Binding.AssistSelector<Float>(params.upperThreshold, new ThresholdParam("Upper Thr")));
    lowerThreshold = new Binding.AssistSelector<Float>(params.lowerThreshold, new ThresholdParam("Lower Thr"));
    addNamedProperty("lowerThr", lowerThreshold);
    setAttack(params.attack);
    setRelease(params.hold);
    expander = params.dualExpanderTime;
    addNamedProperty("exp", expander);
  }

  @Override
  public final void process() {
    super.process();
    bindLowerThreshold(lowerThreshold);
    expander.setValue(false, this);
  }
}
