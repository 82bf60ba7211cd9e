/*
 * Builds the slot table the processors consult: each entry pairs a slot number with the bus
 * configs of the given layout that carry it, and load registers the list against that layout. The
 * slot numbers are the ones ChannelProcessor passes to hasSlot to choose a channel's sections, so
 * a bus missing from an entry's array goes without that section.
 */
package lorviDex.gq;

import lorviDex.ops.OpDescriptor;
import lorviDex.ops.OpTable;
import lorviDex.routing.BusRouteConfig;
import lorviDex.mixer14.ChannelLayout;

import java.util.ArrayList;

public final class ChannelSpecs extends OpTable {
    public ChannelSpecs(ChannelLayout config) {
        ArrayList<OpDescriptor> ops = new ArrayList<>();
        // Slots 10 and 12 (extended layout and gate panel) go only to inputs and aux.
        ops.add(new OpDescriptor(10, 0, new BusRouteConfig[] {config.inputBus, config.auxBus}));
        ops.add(new OpDescriptor(12, 0, new BusRouteConfig[] {config.inputBus, config.auxBus}));
        // Slot 0 and slot 1 differ only in that slot 1 also covers the matrix bus.
        ops.add(new OpDescriptor(0, 0, new BusRouteConfig[] {config.inputBus, config.auxBus, config.fxReturnBus, config.groupBus, config.mixBus}));
        ops.add(new OpDescriptor(1, 0, new BusRouteConfig[] {config.inputBus, config.auxBus, config.fxReturnBus, config.groupBus, config.mixBus, config.matrixBus}));
        ops.add(new OpDescriptor(7, 0, new BusRouteConfig[] {config.inputBus, config.auxBus}));
        ops.add(new OpDescriptor(6, 0, new BusRouteConfig[] {config.inputBus, config.auxBus, config.groupBus, config.mixBus, config.mix, config.mainBus, config.stereoMainBus, config.matrixBus, config.monitor, config.matrix}));
        ops.add(new OpDescriptor(8, 0, new BusRouteConfig[] {config.inputBus, config.auxBus, config.fxReturnBus, config.groupBus, config.mixBus, config.mix, config.mainBus, config.stereoMainBus, config.matrixBus, config.monitor, config.matrix}));
        ops.add(new OpDescriptor(13, 0, new BusRouteConfig[] {config.groupBus, config.mixBus, config.mix, config.mainBus, config.stereoMainBus, config.matrixBus, config.monitor, config.matrix}));
        // Slots 4 and 5 split the delay range: the first for inputs and aux, the second for group
        // through matrix, with no bus in both.
        ops.add(new OpDescriptor(4, 0, new BusRouteConfig[] {config.inputBus, config.auxBus}));
        ops.add(new OpDescriptor(5, 0, new BusRouteConfig[] {config.groupBus, config.mixBus, config.mix, config.mainBus, config.stereoMainBus, config.matrixBus, config.monitor, config.matrix}));
        // Slot 9, the DCA and mute groups, is the widest entry and the only one naming the FX send
        // buses.
        ops.add(new OpDescriptor(9, 0, new BusRouteConfig[] {config.inputBus, config.auxBus, config.fxReturnBus, config.fxSendBus, config.fxSend, config.groupBus, config.mixBus, config.mix, config.mainBus, config.stereoMainBus, config.matrixBus, config.monitor, config.matrix}));
        this.load(ops, config);
    }
}
