package lorviDex.dynamics;

import lorviDex.section.SectionNode;

/**
 * The dynamics a band of a dynamic EQ belongs to: it gives the gain and level of the band's point
 * and takes the values fed to a band.
 */
public interface BandHost {

    /** The gain of the section's point. */
    float computeGain(AudioBlock context, SectionNode section, int index);

    /** The level (position on the frequency axis) of the section's point. */
    float computeLevel(AudioBlock context, SectionNode section, int index);

    /** Feeds the value to every parameter of the band. */
    void applyBand(BandLink band, int bandIndex, Object value);
}
