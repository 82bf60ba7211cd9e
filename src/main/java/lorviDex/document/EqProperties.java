package lorviDex.document;

import lorviDex.bindings.MuteParamControl;
import lorviDex.dsp.DspBlock;
import lorviDex.channel6.Params;
import lorviDex.datamodel.ContainerNode;
import lorviDex.observe.Property;
import lorviDex.section.SectionLib;

import java.util.List;

/**
 * Data model of an equalizer: its on switch, its bands and the parameters an editor shows.
 */
public abstract class EqProperties extends DspBlock {
    private Property<Boolean> enabled;

    /** The bands, in the order they are drawn. */
    public abstract SectionLib[] getBands();

    /** The float parameters an editor offers, in order. */
    public abstract List<Property<Float>> getBindings();

    public int getBandCount() {
        return getBands().length;
    }

    /**
     * The fixed centre frequency of each band, as a graphic equalizer has them; an equalizer with
     * parametric bands has none, so the array is empty.
     */
    public float[] getFrequencies() {
        return new float[0];
    }

    /** The switch that turns the whole equalizer on; shown under "on". */
    public void bindOnSwitch(Property<Boolean> enabled) {
        this.enabled = enabled;
        addTypedProperty(Params.enabled, enabled);
    }

    /** A bypass switch, kept as the on switch seen the other way round (bypassed is off). */
    public final void setBypass(Property<Boolean> bypass) {
        bindOnSwitch(new MuteParamControl(bypass));
    }

    public Property<Boolean> getEnabled() {
        return enabled;
    }

    /**
     * The model (type) selector of the equalizer, registered under {@link Params#model}; the EQ
     * list slots pick the panel they show by it. Null when the equalizer has no models.
     */
    public Property<Integer> getParameters() {
        return getAdapter(Params.model);
    }
}
