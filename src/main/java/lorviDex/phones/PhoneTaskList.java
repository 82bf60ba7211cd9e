/*
 * Builds the operation table for phone tracks. Each OpDescriptor entry pairs an id with the buses
 * it applies to, and the whole list goes to OpTable.load together with the mixer. Id 14 is added
 * only when the target's settings have "dcaGrp" true, which defaults to false. Two shared arrays
 * hold the five buses used by ids 14 and 8; they differ only in carrying the FX send bus or the FX
 * return bus. The other entries list their buses inline.
 */
package lorviDex.phones;

import lorviDex.mixer7.MixerBase;
import lorviDex.ops.OpDescriptor;
import lorviDex.ops.OpTable;
import lorviDex.routing.BusRouteConfig;
import lorviDex.target.Target2;

import java.util.ArrayList;
import java.util.List;

public final class PhoneTaskList extends OpTable {

   public PhoneTaskList(MixerBase mixer, Target2 target) {
      List operations = new ArrayList();

      BusRouteConfig[] buses = mixer.getBuses().toArray(new BusRouteConfig[]{});

      BusRouteConfig[] mainAuxPackage = new BusRouteConfig[]{
         mixer.inputBus,
         mixer.auxBus,
         mixer.fxSendBus,
         mixer.mixBus,
         mixer.mainBus
      };

      BusRouteConfig[] fxReturnPackage = new BusRouteConfig[]{
         mixer.inputBus,
         mixer.auxBus,
         mixer.fxReturnBus,
         mixer.mixBus,
         mixer.mainBus
      };

      // Entries reach load in this list order, not in id order.
      operations.add(new OpDescriptor(18, 0, new BusRouteConfig[]{mixer.mixBus, mixer.mainBus}));

      if (target.getSettings().getBoolean("dcaGrp", false)) {
         operations.add(new OpDescriptor(14, 0, mainAuxPackage));
      }

      operations.add(new OpDescriptor(15, 0, new BusRouteConfig[]{mixer.inputBus, mixer.auxBus, mixer.fxReturnBus}));
      // Id 7 is the only entry that includes the DCA bus.
      operations.add(new OpDescriptor(7, 0, new BusRouteConfig[]{mixer.inputBus, mixer.auxBus, mixer.fxSendBus, mixer.mixBus, mixer.mainBus, mixer.dcaBus}));
      operations.add(new OpDescriptor(8, 0, fxReturnPackage));
      operations.add(new OpDescriptor(12, 0, new BusRouteConfig[]{mixer.inputBus}));
      operations.add(new OpDescriptor(0, 0, new BusRouteConfig[]{mixer.inputBus, mixer.auxBus}));
      operations.add(new OpDescriptor(1, 0, new BusRouteConfig[]{mixer.inputBus, mixer.auxBus}));
      operations.add(new OpDescriptor(2, 0, new BusRouteConfig[]{mixer.inputBus, mixer.auxBus}));
      operations.add(new OpDescriptor(9, 0, new BusRouteConfig[]{mixer.inputBus, mixer.auxBus}));
      operations.add(new OpDescriptor(4, 0, new BusRouteConfig[]{mixer.inputBus, mixer.auxBus, mixer.mixBus, mixer.mainBus}));
      operations.add(new OpDescriptor(3, 0, new BusRouteConfig[]{mixer.inputBus, mixer.auxBus}));
      operations.add(new OpDescriptor(11, 0, new BusRouteConfig[]{mixer.mixBus, mixer.mainBus}));
      operations.add(new OpDescriptor(17, 0, new BusRouteConfig[]{mixer.fxReturnBus}));
      operations.add(new OpDescriptor(5, 0, new BusRouteConfig[]{mixer.mixBus, mixer.mainBus}));
      operations.add(new OpDescriptor(6, 0, new BusRouteConfig[]{mixer.mixBus, mixer.mainBus}));
      // Id 13 applies to the mix bus alone, as id 12 applies to the input bus alone.
      operations.add(new OpDescriptor(13, 0, new BusRouteConfig[]{mixer.mixBus}));
      operations.add(new OpDescriptor(16, 0, new BusRouteConfig[]{mixer.inputBus, mixer.mixBus}));

      super.load(operations, mixer);
   }

}
