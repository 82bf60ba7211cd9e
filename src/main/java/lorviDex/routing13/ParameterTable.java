/*
 * Table mapping numeric ids to the buses they apply to. Each OpDescriptor pairs an id and a zero
 * with an array of the mixer's bus configs, and the whole list is loaded into the base table
 * together with the mixer. The same id numbers appear in BusRoutingProcessor's hasSlot calls, such
 * as 20 for the link route and 8 and 9 for delay.
 */
package lorviDex.routing13;

import lorviDex.routing.BusRouteConfig;
import lorviDex.mixer21.MixerModel;
import lorviDex.ops.OpDescriptor;
import lorviDex.ops.OpTable;

import java.util.ArrayList;

public final class ParameterTable extends OpTable {

  public ParameterTable(MixerModel mixer) {
    ArrayList<OpDescriptor> map = new ArrayList<OpDescriptor>();
    // Id 0 spans all ten bus groups, talkback and DCA included.
    map.add(new OpDescriptor(0, 0, new BusRouteConfig[]{mixer.inputBus, mixer.auxBus, mixer.fxReturnBus, mixer.fxSendBus, mixer.mixBus, mixer.matrixBus, mixer.groupBus, mixer.stereoMainBus, mixer.talkbackBus, mixer.dcaBus}));
    map.add(new OpDescriptor(20, 0, new BusRouteConfig[]{mixer.inputBus, mixer.mixBus, mixer.matrixBus}));
    map.add(new OpDescriptor(1, 0, new BusRouteConfig[]{mixer.inputBus, mixer.auxBus, mixer.matrixBus}));
    map.add(new OpDescriptor(16, 0, new BusRouteConfig[]{mixer.inputBus, mixer.auxBus, mixer.fxReturnBus}));
    // Ids 19, 6 and 2 share the same eight buses, which is every group except talkback and DCA.
    map.add(new OpDescriptor(19, 0, new BusRouteConfig[]{mixer.inputBus, mixer.auxBus, mixer.fxReturnBus, mixer.fxSendBus, mixer.mixBus, mixer.matrixBus, mixer.groupBus, mixer.stereoMainBus}));
    map.add(new OpDescriptor(3, 0, new BusRouteConfig[]{mixer.inputBus, mixer.auxBus, mixer.mixBus, mixer.matrixBus, mixer.dcaBus}));
    map.add(new OpDescriptor(10, 0, new BusRouteConfig[]{mixer.inputBus, mixer.auxBus, mixer.fxReturnBus, mixer.mixBus, mixer.matrixBus}));
    // Ids 21, 15, 7, 4, 11, 8, 18 and 12 apply to input channels only.
    map.add(new OpDescriptor(21, 0, new BusRouteConfig[]{mixer.inputBus}));
    map.add(new OpDescriptor(15, 0, new BusRouteConfig[]{mixer.inputBus}));
    map.add(new OpDescriptor(7, 0, new BusRouteConfig[]{mixer.inputBus}));
    map.add(new OpDescriptor(4, 0, new BusRouteConfig[]{mixer.inputBus}));
    map.add(new OpDescriptor(11, 0, new BusRouteConfig[]{mixer.inputBus}));
    map.add(new OpDescriptor(8, 0, new BusRouteConfig[]{mixer.inputBus}));
    // Id 9 covers only mix, matrix, group and main buses, with no inputs, unlike id 8.
    map.add(new OpDescriptor(9, 0, new BusRouteConfig[]{mixer.mixBus, mixer.matrixBus, mixer.groupBus, mixer.stereoMainBus}));
    map.add(new OpDescriptor(6, 0, (new BusRouteConfig[]{mixer.inputBus, mixer.auxBus, mixer.fxReturnBus, mixer.fxSendBus, mixer.mixBus, mixer.matrixBus, mixer.groupBus, mixer.stereoMainBus}) ));
    map.add(new OpDescriptor(18, 0, new BusRouteConfig[]{mixer.inputBus}));
    map.add(new OpDescriptor(12, 0, new BusRouteConfig[]{mixer.inputBus}));
    // Id 5 applies to the mix bus alone.
    map.add(new OpDescriptor(5, 0, new BusRouteConfig[]{mixer.mixBus}));
    map.add(new OpDescriptor(2, 0, (new BusRouteConfig[]{mixer.inputBus, mixer.auxBus, mixer.fxReturnBus, mixer.fxSendBus, mixer.mixBus, mixer.matrixBus, mixer.groupBus, mixer.stereoMainBus}) ));
    map.add(new OpDescriptor(17, 0, (new BusRouteConfig[]{mixer.inputBus, mixer.auxBus, mixer.mixBus, mixer.matrixBus, mixer.groupBus, mixer.stereoMainBus}) ));
    // Id 13 covers mix, group and main buses but not matrix.
    map.add(new OpDescriptor(13, 0, new BusRouteConfig[]{mixer.mixBus, mixer.groupBus, mixer.stereoMainBus}));
    super.load(map, mixer);
  }

}
