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
    
    // The channel limits of the op tables' extra slots (10, 15, 16, 13 and 25): the slot's
    // extras go to the channels below the count. No profile sets them, so they stay empty and no
    // channel gets those extras.
    
    /** Limit of slot 10 (three entries per channel). */
    public final
    BusRouteConfig
    frameSize = new BusRouteConfig("Frame", "", -1);
    
    /** Limit of slot 15 (two entries per channel). */
    public final
    BusRouteConfig
    blockSize = new BusRouteConfig("Block", "", -1);
    
    /** Limit of slot 16. */
    public final
    BusRouteConfig
    sampleSize = new BusRouteConfig("Sample", "", -1);
    
    /** Limit of slot 13. */
    public final
    BusRouteConfig
    bufferSize = new BusRouteConfig("Buffer", "", -1);
    
    /** Limit of slot 25 (two entries per channel). */
    public final
    BusRouteConfig
    stepSize = new BusRouteConfig("Step", "", -1);
    
}
