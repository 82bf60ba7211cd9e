/*
 * Symmetric -15 to +15 dB parameter in 0.1 steps labelled Gain by default; the trailing 0.5 marks
 * the 0 dB midpoint.
 */
package lorviDex.dynamics5;

import lorviDex.param.LinearParam;

public final class GainDbParam extends LinearParam {
   public GainDbParam() {
      this("Gain");
   }

   public GainDbParam(String label) {
      super(-15.0F, 15.0F, 0.1F, " dB", 1, label, 0.5F);
   }
}
