/*
 * Builds the slot table that says which bus kinds receive which numbered slot. Each OpDescriptor
 * pairs a slot number, always with 0 as its second argument, with the bus routes it applies to.
 * The full list is then handed to load with the layout. Slots 100, 101, 0 and 1 are the ones
 * LimiterChannelProcessor tests with hasSlot. The sides bus appears in no list, matching
 * ProcessorFactory's separate handling of that bus.
 */
package lorviDex.limiter;

import lorviDex.ops.OpDescriptor;
import lorviDex.ops.OpTable;
import lorviDex.mixer14.ChannelLayout;
import lorviDex.routing.BusRouteConfig;

import java.util.ArrayList;

public final class ProcessorGraphDefinition extends OpTable
{
  public ProcessorGraphDefinition(ChannelLayout model)
  {
    ArrayList<OpDescriptor> done = new ArrayList<>();

    // Slots 10, 7, 12 and 4 are listed for inputBus alone.
    done.add(new OpDescriptor(10, 0, new BusRouteConfig[] { model.inputBus }));
    // The de-esser slot is input-only, while slot 101 covers the output-type buses. No bus gets
    // both, so the de-esser and plain limiter never overlap.
    done.add(new OpDescriptor(100, 0, new BusRouteConfig[] { model.inputBus }));
    // The same seven buses, from mixBus through monitor, also receive slots 13 and 5.
    done.add(new OpDescriptor(101, 0, new BusRouteConfig[] {
                     model.mixBus,
                     model.matrixBus,
                     model.stereoMainBus,
                     model.mainBus,
                     model.groupBus,
                     model.mix,
                     model.monitor }));
    
    done.add(new OpDescriptor(7, 0, new BusRouteConfig[] { model.inputBus }));
    done.add(new OpDescriptor(12, 0, new BusRouteConfig[] { model.inputBus }));
    // Slot 6 covers input plus the seven output-type buses. Slot 8 below adds auxBus to that list.
    done.add(new OpDescriptor(6, 0, new BusRouteConfig[] {
                                    model.inputBus,
                                    model.mixBus,
                                    model.matrixBus,
                                    model.stereoMainBus,
                                    model.mainBus,
                                    model.groupBus,
                                    model.mix,
                                    model.monitor }));
    done.add(new OpDescriptor(8, 0, new BusRouteConfig[] {
                                  model.inputBus,
                                  model.auxBus,
                                  model.mixBus,
                                  model.matrixBus,
                                  model.stereoMainBus,
                                  model.mainBus,
                                  model.groupBus,
                                  model.mix,
                                  model.monitor }));
    done.add(new OpDescriptor(13, 0, new BusRouteConfig[] {
                               model.mixBus,
                               model.matrixBus,
                               model.stereoMainBus,
                               model.mainBus,
                               model.groupBus,
                               model.mix,
                               model.monitor }));
    
    done.add(new OpDescriptor(4, 0, new BusRouteConfig[] { model.inputBus }));
    done.add(new OpDescriptor(5, 0, new BusRouteConfig[] {
                               model.mixBus,
                               model.matrixBus,
                               model.stereoMainBus,
                               model.mainBus,
                               model.groupBus,
                               model.mix,
                               model.monitor }));
    // Slots 1 and 0 share the same four buses, so the send collector enables both sides together
    // on input, aux, mix and matrix channels.
    done.add(new OpDescriptor(1, 0, new BusRouteConfig[] {
                               model.inputBus,
                               model.auxBus,
                               model.mixBus,
                               model.matrixBus }));
    done.add(new OpDescriptor(0, 0, new BusRouteConfig[] {
                               model.inputBus,
                               model.auxBus,
                               model.mixBus,
                               model.matrixBus }));
    
    // The widest list, and the only one that includes fxReturnBus and extraReturns. FX returns
    // therefore get neither limiter slot.
    done.add(new OpDescriptor(9, 0, new BusRouteConfig[] {
                               model.inputBus,
                               model.auxBus,
                               model.fxReturnBus,
                               model.extraReturns,
                               model.mixBus,
                               model.matrixBus,
                               model.stereoMainBus,
                               model.mainBus,
                               model.groupBus,
                               model.mix,
                               model.monitor }));
    // Called last, with the descriptors in the order they were added.
    load(done, model);
  }
}
