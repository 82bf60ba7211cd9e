/*
 * Three-band variant of MultiBdBase that passes a band count of 3 and labels itself "MultiBD 3".
 */
package lorviDex.multibd;

import lorviDex.fx.EffectBase;
import lorviDex.devices.MultibandDynamics.BandIndexing;

public final class MultiBd3 extends MultiBdBase {
   public MultiBd3(EffectBase context, BandIndexing init) {
      super(context, 3, init);
   }

   @Override
   public final String getLabel() {
      return "MultiBD 3";
   }
}
