package lorviDex.filter;

import lorviDex.bindings.MuteParamControl;
import lorviDex.builder.NodeBuilder;
import lorviDex.document.EqProperties;
import lorviDex.observe.Property;
import lorviDex.section.SectionLib;

import java.util.ArrayList;
import java.util.List;

/**
 * Parametric equalizer of the channel-context consoles: a bypass switch and a set of bands, each
 * with frequency, gain and Q. The builder that makes it sets the bands with
 * {@link #setSections(EqSection[])} once they are complete.
 */
public class ParametricEq extends EqProperties {

    /** The bands, in band order; empty until {@link #setSections(EqSection[])}. */
    protected EqSection[] sections = new EqSection[0];

    /** The channel builder the equalizer is made by; the bands and bypass come from its factory. */
    public ParametricEq(NodeBuilder<?> context) {
    }

    /** A bypass switch, kept as the on switch seen the other way round (bypassed is off). */
    public final void setBypass(Property<Boolean> bypass) {
        bindOnSwitch(new MuteParamControl(bypass));
    }

    /** Takes the bands and shows each under its index in this equalizer's node. */
    public final void setSections(EqSection[] bands) {
        for (EqSection old : sections) {
            remove(old.getKey(), false);
        }
        sections = bands;
        for (EqSection band : bands) {
            add2(band, false);
        }
    }

    @Override
    public SectionLib[] getBands() {
        return sections;
    }

    /** Frequency, gain and Q of each band, band after band; parameters a band lacks are left out. */
    @Override
    public List<Property<Float>> getBindings() {
        List<Property<Float>> bindings = new ArrayList<>();
        for (EqSection band : sections) {
            if (band.getFrequency() != null)
                bindings.add(band.getFrequency());
            if (band.getGain() != null)
                bindings.add(band.getGain());
            if (band.getQ() != null)
                bindings.add(band.getQ());
        }
        return bindings;
    }

    /**
     * Brings the views of the equalizer up to date with its current bands.
     *
     * @param source the object that caused the refresh, or null
     */
    public void refresh(Object source) {
        refresh();
    }
}
