package lorviDex.multibd;

import lorviDex.context.DeviceContext;
import lorviDex.setup.DeviceSetup.DeviceInit;

/**
 * Three-band variant; the band count of 3 drives the slot remapping in the base class.
 */
public final class MultiBd3 extends MultiBdBase {
   public MultiBd3(DeviceContext context, DeviceInit init) {
      super(context, 3, init);
   }

   @Override
   public final String getName() {
      return "MultiBD 3";
   }
}
