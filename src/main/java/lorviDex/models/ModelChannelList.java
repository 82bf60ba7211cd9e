/*
 * Lists each op code a model device supports together with the buses it applies to, then hands the
 * list and the layout to load. Codes 0x0A, 0x0C, 0x03, 0x07, 0x0B and 0x04 cover inputs only,
 * while the others cover wider sets of inputs, groups, auxes, matrices, mains and FX buses.
 * ModelSourceBase checks codes 0x65, 0x64 and 0x0D with supports to decide which controls it
 * builds.
 */
package lorviDex.models;

import lorviDex.routing.BusRouteConfig;
import lorviDex.layout10.DLiveMixer;
import lorviDex.ops.OpDescriptor;
import lorviDex.ops.OpTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Table of the ops supported by model devices and the buses each of them applies to.
 */
public final class ModelChannelList extends OpTable {

    /**
     * Creates the op table for the buses of the given layout.
     */
    public ModelChannelList(final DLiveMixer link) {
        // Every descriptor passes 0 as its second argument; only the code and the bus set differ.
        final List<OpDescriptor> list = new ArrayList<>();
        list.add(new OpDescriptor(0x0A, 0, new BusRouteConfig[]{ link.inputs }));
        list.add(new OpDescriptor(0x0C, 0, new BusRouteConfig[]{ link.inputs }));
        // 0x00 and 0x01 share their first six buses; 0x01 also covers stereo auxes, stereo FX
        // sends, stereo matrices and mains.
        list.add(new OpDescriptor(0x00, 0, new BusRouteConfig[]{ link.inputs, link.stereoInputs, link.fxReturns,
            link.ufxReturn, link.groups, link.stereoGroups }));
        list.add(new OpDescriptor(0x01, 0, new BusRouteConfig[]{ link.inputs, link.stereoInputs, link.fxReturns,
            link.ufxReturn, link.groups, link.stereoGroups, link.stereoAuxes, link.stereoFxSends,
            link.stereoMatrices, link.mains }));
        list.add(new OpDescriptor(0x02, 0, new BusRouteConfig[]{ link.inputs, link.groups, link.stereoGroups,
            link.auxes, link.stereoAuxes, link.matrices, link.stereoMatrices, link.mains, link.fxSends,
            link.stereoFxSends }));
        list.add(new OpDescriptor(0x03, 0, new BusRouteConfig[]{ link.inputs }));
        list.add(new OpDescriptor(0x07, 0, new BusRouteConfig[]{ link.inputs }));
        list.add(new OpDescriptor(0x0B, 0, new BusRouteConfig[]{ link.inputs }));
        list.add(new OpDescriptor(0x06, 0, new BusRouteConfig[]{ link.inputs, link.groups, link.stereoGroups,
            link.auxes, link.stereoAuxes, link.matrices, link.stereoMatrices, link.mains, link.fxSends,
            link.stereoFxSends }));
        list.add(new OpDescriptor(0x08, 0, new BusRouteConfig[]{ link.inputs, link.fxReturns, link.groups,
            link.stereoGroups, link.auxes, link.stereoAuxes, link.matrices, link.stereoMatrices, link.mains,
            link.fxSends, link.stereoFxSends }));
        // 0x0D and 0x05 cover the same output buses without any inputs; ModelSourceBase uses 0x0D
        // to decide whether a model selector is built.
        list.add(new OpDescriptor(0x0D, 0, new BusRouteConfig[]{ link.groups, link.stereoGroups, link.auxes,
            link.stereoAuxes, link.matrices, link.stereoMatrices, link.mains, link.fxSends, link.stereoFxSends }));
        // 0x65 and 0x64 apply only to the ufx return and send; ModelSourceBase uses them to choose
        // its dynamics and filter builders.
        list.add(new OpDescriptor(0x65, 0, new BusRouteConfig[]{ link.ufxReturn, link.ufxSend }));
        list.add(new OpDescriptor(0x64, 0, new BusRouteConfig[]{ link.ufxReturn, link.ufxSend }));
        list.add(new OpDescriptor(0x04, 0, new BusRouteConfig[]{ link.inputs }));
        list.add(new OpDescriptor(0x05, 0, new BusRouteConfig[]{ link.groups, link.stereoGroups, link.auxes,
            link.stereoAuxes, link.matrices, link.stereoMatrices, link.mains, link.fxSends, link.stereoFxSends }));
        // 0x09 has the widest set and is the only entry naming playback and aux inputs.
        list.add(new OpDescriptor(0x09, 0, new BusRouteConfig[]{ link.inputs, link.fxReturns, link.ufxReturn,
            link.playbackInputs, link.auxInputs, link.groups, link.stereoGroups, link.auxes, link.stereoAuxes,
            link.matrices, link.stereoMatrices, link.mains, link.fxSends, link.stereoFxSends }));
        // load runs last, once the list holds every entry.
        load(list, link);
    }
}
