/*
 * Declares which numbered operations apply to which buses of a TF device, then loads that list
 * into the inherited OpTable along with the device. Each descriptor pairs an id with a second
 * field that is always 0 and an array of the device's BusRouteConfig objects. Fourteen ids are
 * declared, every value from 0 to 14 except 13, and they are not in sorted order. RoutingModule
 * checks ids 8, 0 and 12 to decide whether to build its selector, gate and EQ.
 */
package lorviDex.routing17;

import lorviDex.ops.OpDescriptor;
import lorviDex.ops.OpTable;
import lorviDex.routing.BusRouteConfig;
import lorviDex.mixer26.YamahaTfDevice;

public final class RoutingTable extends OpTable {
    public RoutingTable(YamahaTfDevice device) {
        // operation ids with the buses they apply to
        java.util.ArrayList<OpDescriptor> descriptors;
        (descriptors = new java.util.ArrayList<OpDescriptor>()).add(new OpDescriptor(8, 0, new BusRouteConfig[]{device.inputBus, device.mixBus, device.matrixBus}));
        // Id 0 covers input channels only, so only those strips get a gate.
        descriptors.add(new OpDescriptor(0, 0, new BusRouteConfig[]{device.inputBus}));
        descriptors.add(new OpDescriptor(1, 0, new BusRouteConfig[]{device.inputBus, device.mixBus, device.stereoMix, device.mainBus}));
        // Id 9 is the only id listed for all eight bus configs used here.
        descriptors.add(new OpDescriptor(9, 0, new BusRouteConfig[]{device.inputBus, device.auxBus, device.fxReturnBus, device.mixBus, device.stereoMix, device.mainBus, device.fxSendBus, device.matrixBus}));
        descriptors.add(new OpDescriptor(2, 0, new BusRouteConfig[]{device.inputBus, device.auxBus, device.fxReturnBus}));
        descriptors.add(new OpDescriptor(3, 0, new BusRouteConfig[]{device.auxBus, device.matrixBus}));
        descriptors.add(new OpDescriptor(4, 0, new BusRouteConfig[]{device.inputBus, device.auxBus}));
        descriptors.add(new OpDescriptor(7, 0, new BusRouteConfig[]{device.inputBus}));
        descriptors.add(new OpDescriptor(5, 0, new BusRouteConfig[]{device.inputBus, device.mixBus, device.stereoMix, device.mainBus, device.matrixBus}));
        // Id 12, which selects the parametric EQ, applies only to aux and FX return buses.
        descriptors.add(new OpDescriptor(12, 0, new BusRouteConfig[]{device.auxBus, device.fxReturnBus}));
        descriptors.add(new OpDescriptor(11, 0, new BusRouteConfig[]{device.inputBus, device.auxBus, device.fxReturnBus, device.mainBus}));
        descriptors.add(new OpDescriptor(10, 0, new BusRouteConfig[]{device.inputBus, device.auxBus, device.fxReturnBus, device.stereoMix}));
        descriptors.add(new OpDescriptor(14, 0, new BusRouteConfig[]{device.inputBus, device.auxBus, device.fxReturnBus, device.stereoMix}));
        descriptors.add(new OpDescriptor(6, 0, new BusRouteConfig[]{device.mixBus, device.mainBus}));
        // The device is passed in as well as the descriptor list.
        super.load(descriptors, device);
    }
}
