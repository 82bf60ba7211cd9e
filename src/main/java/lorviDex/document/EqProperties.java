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
        // getBands is called each time.
        return getBands().length;
    }

    /**
     * The fixed centre frequency of each band, as a graphic equalizer has them; an equalizer with
     * parametric bands has none, so the array is empty.
     */
    public float[] getFrequencies() {
        // A new empty array is returned on each call.
        return new float[0];
    }

    /** The switch that turns the whole equalizer on; shown under "on". */
    public void bindOnSwitch(Property<Boolean> enabled) {
        this.enabled = enabled;
        // The switch is kept in the field and also registered under Params.enabled.
        addTypedProperty(Params.enabled, enabled);
    }

    /** A bypass switch, kept as the on switch seen the other way round (bypassed is off). */
    public final void setBypass(Property<Boolean> bypass) {
        // The wrapper is what gets registered, so lookups by Params.enabled see the on switch, not
        // the bypass.
        bindOnSwitch(new MuteParamControl(bypass));
    }

    public Property<Boolean> getEnabled() {
        return enabled;
    }

    /** Feature flags of the equalizer, one bit per flag number; none unless a builder sets them. */
    public int flags;

    /** Whether the flag with the given number is set in {@link #flags}. */
    public final boolean hasFlag(int flag) {
        // Example: flags 0b101 gives true for flags 0 and 2. Java masks shift counts to 5 bits, so
        // flag 32 tests bit 0.
        return (flags & (1 << flag)) != 0;
    }

    /**
     * The model (type) selector of the equalizer, registered under {@link Params#model}; the EQ
     * list slots pick the panel they show by it. Null when the equalizer has no models.
     */
    public Property<Integer> getParameters() {
        return getAdapter(Params.model);
    }

    /** The model selector (see {@link #getParameters()}), under the name the model views use. */
    public Property<Integer> getModel() {
        return getParameters();
    }

    /**
     * Keeps the on switch and the parameters of every band bound to the console although nothing
     * shows them, as {@link lorviDex.data.AdapterFactory#attach} keeps a property (a task that sets
     * them without a view, such as mixersetup.MixerSetupTask, calls it). The owner is the one that
     * asked; the properties stay attached.
     */
    public void attach(Object owner) {
        // Owner is not used. Properties the equalizer or a band lacks are null and are skipped.
        keep(getEnabled());
        for (SectionLib band : getBands()) {
            keep(band.getEnabled());
            keep(band.getFrequency());
            keep(band.getGain());
            keep(band.getQ());
            keep(band.getType());
        }
    }

    private static <T> void keep(Property<T> property) {
        if (property != null) {
            lorviDex.data.AdapterFactory.attach(property);
        }
    }
}
