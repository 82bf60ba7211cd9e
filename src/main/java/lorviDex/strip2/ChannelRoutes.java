/*
 * Declares, for sixteen op ids (0 to 16 except 7), which bus route configs of the mixer model
 * carry each op, and loads that table into OpTable. Several of the ids match the numbers
 * ChannelStrip passes to hasSlot, such as 3 for its gate section and 4 for its compressor section.
 */
package lorviDex.strip2;

import lorviDex.mixer23.MixerModel;
import lorviDex.ops.OpDescriptor;
import lorviDex.ops.OpTable;
import lorviDex.routing.BusRouteConfig;

import java.util.ArrayList;

public final class ChannelRoutes extends OpTable {

  public ChannelRoutes(MixerModel model) {
    var controls = new ArrayList<OpDescriptor>();
    // The entries are not in numeric order. Ids 0, 2 and 5 list the same seven buses, and every
    // entry passes 0 as its second argument.
    controls.add(new OpDescriptor(0, 0, new BusRouteConfig[] { model.inputBus,
            model.auxBus,
            model.track,
            model.fxReturnBus,
            model.mixBus,
            model.stereoMix,
            model.matrixBus
    }));
    controls.add(new OpDescriptor(14, 0, new BusRouteConfig[] { model.inputBus,
            model.auxBus,
    }));
    controls.add(new OpDescriptor(15, 0, new BusRouteConfig[] { model.inputBus,
            model.mixBus,
            model.monitors
    }));
    controls.add(new OpDescriptor(8, 0, new BusRouteConfig[] { model.inputBus,
            model.auxBus
    }));
    // Slot 13 applies to input buses only, and slot 10 further down applies to aux buses only.
    controls.add(new OpDescriptor(13, 0, new BusRouteConfig[] { model.inputBus
    }));
    // Slot 6 is the only entry that includes dcaBus, and slot 15 above is the only one that
    // includes monitors.
    controls.add(new OpDescriptor(6, 0, new BusRouteConfig[] { model.inputBus,
            model.auxBus,
            model.mixBus,
            model.stereoMix,
            model.matrixBus,
            model.dcaBus
    }));
    controls.add(new OpDescriptor(9, 0, new BusRouteConfig[] { model.inputBus,
            model.fxReturnBus
    }));
    controls.add(new OpDescriptor(10, 0, new BusRouteConfig[] { model.auxBus
    }));
    controls.add(new OpDescriptor(3, 0, new BusRouteConfig[] { model.inputBus,
            model.auxBus
    }));
    controls.add(new OpDescriptor(4, 0, new BusRouteConfig[] { model.inputBus,
            model.auxBus,
            model.mixBus,
            model.stereoMix,
            model.matrixBus
    }));
    // The bus lists for slots 1, 11 and 12, the three EQ cases that ChannelStrip.createFilter
    // checks, share no bus.
    controls.add(new OpDescriptor(12, 0, new BusRouteConfig[] { model.mixBus,
            model.stereoMix,
            model.matrixBus
    }));
    controls.add(new OpDescriptor(1, 0, new BusRouteConfig[] { model.inputBus,
            model.auxBus
    }));
    controls.add(new OpDescriptor(11, 0, new BusRouteConfig[] { model.track,
            model.fxReturnBus
    }));
    controls.add(new OpDescriptor(2, 0, new BusRouteConfig[] { model.inputBus,
            model.auxBus,
            model.track,
            model.fxReturnBus,
            model.mixBus,
            model.stereoMix,
            model.matrixBus
    }));
    controls.add(new OpDescriptor(5, 0, new BusRouteConfig[] { model.inputBus,
            model.auxBus,
            model.track,
            model.fxReturnBus,
            model.mixBus,
            model.stereoMix,
            model.matrixBus
    }));
    controls.add(new OpDescriptor(16, 0, new BusRouteConfig[] { model.mixBus,
            model.stereoMix
    }));
    super.load(controls, model);
  }

}
