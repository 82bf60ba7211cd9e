package lorviDex.dl.profile;

import lorviDex.mixer7.MixerBase;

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
    
}
