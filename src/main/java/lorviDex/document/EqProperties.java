package lorviDex.document;

import lorviDex.dsp.DspBlock;
import lorviDex.channel6.Params;
import lorviDex.core.ParamKey;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.TypedKey;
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

    /** The switch that turns the whole equalizer on; shown under "on". */
    public void bindOnSwitch(Property<Boolean> enabled) {
        this.enabled = enabled;
        addTypedProperty(Params.enabled, enabled);
    }

    public final void setEnabled(Property<Boolean> enabled) {
        bindOnSwitch(enabled);
    }

    public Property<Boolean> getEnabled() {
        return enabled;
    }

    /** The on switch of the whole equalizer, as {@link #getEnabled()}; the EQ panels bind their on button to it. */
    public Property<Boolean> getOnParam() {
        return enabled;
    }

    /** Shows a parameter of the equalizer under a key. */
    public final <T> void addParam(TypedKey<T> key, Property<T> param) {
        addTypedProperty(key, param);
    }

    public final void addParam(String key, Property<?> param) {
        addNamedProperty(key, param);
    }

    /** The setting shown under the key (e.g. by {@code putParam}), or null if there is none. */
    public final <T> Property<T> property(ParamKey<T> key) {
        return getAdapter(key.asTypedKey());
    }
}
