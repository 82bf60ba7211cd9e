package lorviDex.processing;

import lorviDex.audio.NativeHandle;
import lorviDex.section.CurveSide;
import lorviDex.section.SectionNode;

/**
 * Data model of an equalizer whose bands are handled one by one: besides the bands and parameters
 * of {@link lorviDex.document.EqProperties}, each subclass runs a band's processing, reports a
 * band's level and takes values for one band or for all of them.
 */
public abstract class EqProperties extends lorviDex.document.EqProperties {

    /** Feeds the value to every band. */
    public abstract void applyValue(Object value);

    /** Feeds the value to one band. */
    public abstract void applyValueAt(SectionNode section, int index, Object value);

    /**
     * Runs one band's processing into the levels.
     *
     * @return false when the band is switched off
     */
    public abstract boolean processBlock(NativeHandle handle, float[] levels, SectionNode section, int index, boolean updateMetering);

    /** The level of the band as the side maps it. */
    public abstract float getBandLevel(CurveSide side, SectionNode section, int index);

    /** The level of the band in dB as the side maps it. */
    public abstract float getBandLevelDb(CurveSide side, SectionNode section, int index);
}
