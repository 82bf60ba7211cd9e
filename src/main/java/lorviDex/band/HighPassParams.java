/*
 * Keeps the high-pass on switch and frequency in its own fields, stored under pre.hp keys, while
 * passing each to the base settings too.
 */
package lorviDex.band;

import lorviDex.section.SectionLib;

import lorviDex.persist.Stored;
import lorviDex.observe.Property;

@Deprecated
public class HighPassParams extends SectionLib.Settings
{
    @Stored(key = "pre.hp.on")
    private Property<Boolean> hpOn;
    @Stored(key = "pre.hp.freq")
    private Property<Float> hpFreq;
    
    @Override
    public final void setOn(final Property<Boolean> hpOn) {
        // The same property goes to the stored field and to the base setting.
        this.hpOn = hpOn;
        super.setOn(hpOn);
    }
    
    @Override
    public final void setFrequency(final Property<Float> hpFreq) {
        this.hpFreq = hpFreq;
        super.setFrequency(hpFreq);
    }
}
