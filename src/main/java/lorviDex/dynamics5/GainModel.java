/*
 * Variant of DynamicsParams used by StereoModule that only replaces getChoices, keeping 0 to 60 dB
 * but in steps of 3 instead of 0.5.
 */
package lorviDex.dynamics5;

import lorviDex.param.LinearParam;

public final class GainModel extends lorviDex.dynamics5.DynamicsParams {
   public GainModel(lorviDex.module.StereoModule module) {
      super(module);
   }

   @Override
   public final lorviDex.choice.Choices getChoices() {
      return new LinearParam(0.0F, 60.0F, 3.0F, " dB", 0, "Gain", 0.0F);
   }
}
