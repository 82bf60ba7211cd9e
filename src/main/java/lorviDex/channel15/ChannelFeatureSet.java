/*
 * Records which numbered feature slots each bus type of the mixer gets, and loads them into this
 * OpTable. Each OpDescriptor pairs a slot number with a second value and the buses that receive
 * it. ChannelProcessor checks these slots to decide which strip parts to build. The second value
 * is 0 for every slot except slot 12. Slot 3 is added only when the target's settings enable
 * chRet.
 */
package lorviDex.channel15;

import lorviDex.mixer7.MixerBase;
import lorviDex.ops.OpDescriptor;
import lorviDex.ops.OpTable;
import lorviDex.routing.BusRouteConfig;
import lorviDex.devson.DevsonObject;
import lorviDex.target.Target2;

import java.util.ArrayList;
import java.util.List;

public final class ChannelFeatureSet extends OpTable {
  public ChannelFeatureSet(MixerBase mixer,Target2 target) {
    DevsonObject config=target.getSettings();
    List<OpDescriptor> modules=new ArrayList<>();
    // Slot 17 covers every bus listed in this table except mainMono. In ChannelProcessor it turns
    // on the solo-flag condition.
    modules.add(new OpDescriptor(17,0,new BusRouteConfig[]{mixer.inputBus,mixer.auxBus,mixer.fxReturnBus,mixer.mixBus,mixer.matrixBus,mixer.mainBus,mixer.dcaBus}));

    modules.add(new OpDescriptor(0,0,new BusRouteConfig[]{mixer.inputBus}));
    modules.add(new OpDescriptor(1,0,new BusRouteConfig[]{mixer.inputBus,mixer.mixBus}));
    modules.add(new OpDescriptor(2,0,new BusRouteConfig[]{mixer.inputBus}));
    // chRet defaults to false when the setting is absent. Without it no bus gets slot 3, so
    // ChannelProcessor builds no return-source selector and no return trim or return switch.
    if (config.getAs("chRet",false,Boolean.class)) {
      modules.add(new OpDescriptor(3,0,new BusRouteConfig[]{mixer.inputBus,mixer.auxBus,mixer.fxReturnBus}));
    }
    modules.add(new OpDescriptor(4,0,new BusRouteConfig[]{mixer.inputBus,mixer.auxBus,mixer.fxReturnBus}));
    modules.add(new OpDescriptor(5,0,new BusRouteConfig[]{mixer.inputBus}));
    modules.add(new OpDescriptor(6,0,new BusRouteConfig[]{mixer.inputBus}));
    modules.add(new OpDescriptor(7,0,new BusRouteConfig[]{mixer.inputBus,mixer.auxBus,mixer.fxReturnBus,mixer.mixBus}));
    modules.add(new OpDescriptor(8,0,new BusRouteConfig[]{mixer.inputBus,mixer.auxBus,mixer.fxReturnBus,mixer.mixBus,mixer.mainBus}));
    modules.add(new OpDescriptor(9,0,new BusRouteConfig[]{mixer.inputBus}));
    modules.add(new OpDescriptor(10,0,new BusRouteConfig[]{mixer.inputBus,mixer.mixBus,mixer.mainBus,mixer.mainMono}));
    modules.add(new OpDescriptor(11,0,new BusRouteConfig[]{mixer.inputBus,mixer.mixBus}));

    // Slot 12 is listed twice with different second values: 4 for the input, aux and FX-return
    // buses, and 6 for the mix and main buses.
    modules.add(new OpDescriptor(12,4,new BusRouteConfig[]{mixer.inputBus,mixer.auxBus,mixer.fxReturnBus}));
    modules.add(new OpDescriptor(12,6,new BusRouteConfig[]{mixer.mixBus,mixer.mainBus}));
    modules.add(new OpDescriptor(13,0,new BusRouteConfig[]{mixer.mixBus,mixer.mainBus}));
    modules.add(new OpDescriptor(15,0,new BusRouteConfig[]{mixer.inputBus,mixer.auxBus,mixer.fxReturnBus,mixer.mixBus,mixer.matrixBus}));
    modules.add(new OpDescriptor(16,0,new BusRouteConfig[]{mixer.inputBus,mixer.mixBus,mixer.mainBus}));
    load(modules,mixer);
  }
}
