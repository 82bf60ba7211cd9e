/*
 * Dynamics effect that adds the parameters' speed property under the name "speed" and re-applies
 * its selected choice on each process call.
 */
package lorviDex.dynamics3;

import lorviDex.choice.Choices;
import lorviDex.compressor.ui.ExpanderEffect;
import lorviDex.observe.Property;

/**
 * Dynamics effect with a speed control
 */
public final class SpeedEffect extends DynamicsBase {
  public final Property<Integer> speed;

  public SpeedEffect(final ExpanderEffect params) {
    super(params);
    setRange(params.range);
    setThreshold(params.upperThreshold);
    speed = params.pseudoSpeed;
    addNamedProperty("speed", speed);
  }

  @Override
  public final void process() {
    super.process();
    final Property<Integer> speed = this.speed;
    // A null speed, or a speed without choices, skips the re-apply step.
    if (speed != null) {
      final Choices speedChoices;
      if ((speedChoices = speed.getValueType()) != null) {
        // Re-apply the value of the currently selected choice
        speed.setValue(speedChoices.get(speedChoices.indexOf(speed.getValue())).value, this);
      }
    }
  }
}
