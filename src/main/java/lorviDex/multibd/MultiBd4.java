/*
 * Four-band variant of MultiBdBase that passes a band count of 4 and labels itself "MultiBD 4".
 */
package lorviDex.multibd;

import lorviDex.fx.EffectBase;
import lorviDex.devices.MultibandDynamics.BandIndexing;

public final class MultiBd4 extends MultiBdBase {
   public MultiBd4(EffectBase context, BandIndexing init) {
      super(context, 4, init);
   }

   @Override
   public final String getLabel() {
      return "MultiBD 4";
   }
}
