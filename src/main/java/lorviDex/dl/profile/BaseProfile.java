package lorviDex.dl.profile;

import lorviDex.mixer7.MixerBase;
import lorviDex.routing.BusRouteConfig;

/**
 * Common base for the DL profiles; subclasses set slotCount in their constructors.
 */
public abstract class BaseProfile extends MixerBase
{
    
    
    /**
     * Stays 0 until a subclass constructor assigns it.
     */
    public
    int
    slotCount = 0;
    
    // The buses again, under the names the DL console links their channels in pairs by; each is
    // the same object as the bus of MixerBase it names.
    
    /** The input channels; the same object as inputBus. */
    public final
    BusRouteConfig
    inputs = inputBus;
    
    /** The aux inputs; the same object as auxBus. */
    public final
    BusRouteConfig
    auxes = auxBus;
    
    /** The FX send buses; the same object as fxSendBus. */
    public final
    BusRouteConfig
    fxBuses = fxSendBus;
    
    /** The groups; the same object as groupBus. */
    public final
    BusRouteConfig
    groups = groupBus;
    
    /** The mix outputs; the same object as mixBus (the single main bus cannot be paired). */
    public final
    BusRouteConfig
    outputs = mixBus;
    
}
