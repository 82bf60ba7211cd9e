package lorviDex.multibd;

import lorviDex.context.DeviceContext;
import lorviDex.setup.DeviceSetup.DeviceInit;

/**
 * Four-band variant; it is the only one that uses crossover slot 18.
 */
public final class MultiBd4 extends MultiBdBase {
   public MultiBd4(DeviceContext context, DeviceInit init) {
      super(context, 4, init);
   }

   @Override
   public final String getName() {
      return "MultiBD 4";
   }
}
