package lorviDex.channelstrip2;

import lorviDex.bindings.FilterSection;
import lorviDex.channel6.DynamicsControls;
import lorviDex.channel6.Params;
import lorviDex.datamodel.TypedKey;
import lorviDex.effects.EffectDisplay;
import lorviDex.model2.FloatValue;
import lorviDex.observe.Property;
import lorviDex.params.Param;
import lorviDex.scales.ValueRange;

import java.util.List;

/**
 * Dynamics controls of one module of an EQ section. The section's raw key value arrives in
 * sourceCache, which reads it in dB through the module's key curve.
 */
public abstract class AbstractBandSection<T extends EqSectionBase> extends DynamicsControls {
    public final T section;
    /** The last key value the meter stream delivered for this module. */
    public final FloatValue sourceCache = new FloatValue();
    private Property<Float> inputLevel;
    private Property<Integer> type;

    public AbstractBandSection(T section) {
        // buildState is called on the argument before this.section is assigned, so it cannot rely
        // on any field of this object.
        super(section.buildState());
        this.section = section;
        // createKeyFactory runs inside the constructor, before a subclass's own fields are set, so
        // an override must not read them.
        sourceCache.range = createKeyFactory();
    }

    /**
     * The curve that turns the raw key value into dB.
     */
    public abstract ValueRange createKeyFactory();

    /**
     * The controls the module's curve is drawn from; by default all of its parameters.
     */
    public List<Property<Float>> getCurveParams() {
        // Overriding getParameters changes the curve inputs too, unless this method is overridden
        // as well.
        return getParameters();
    }

    /**
     * The module's float parameters in display order; by default the controls that were set.
     */
    public List<Property<Float>> getParameters() {
        return getFloatControls();
    }

    /**
     * A module has the band count of the section it belongs to unless it says otherwise.
     */
    public int getBandCount() {
        return section.getBandCount();
    }

    /**
     * Modules draw no display of their own unless they bring one.
     */
    public EffectDisplay getDisplayModel() {
        return null;
    }

    /** Sets the input level control, listed under the input gain key. */
    public final void addControl(Property<Float> level) {
        inputLevel = level;
        // Kept twice: in the field for getInputLevel, and under the input gain key for the typed
        // lookup.
        addTypedProperty(Params.DynamicsParams.inputGain, level);
    }

    /** Sets the hold time, as setHold. */
    public final void setHoldTime(Property<Float> hold) {
        setHold(hold);
    }

    public Property<Float> getInputLevel() {
        return inputLevel;
    }

    public final void setType(Property<Integer> type) {
        this.type = type;
        // Kept in the field for getType and registered under the filter type key, as with the
        // input level.
        addTypedProperty(Params.filterType, type);
    }

    public final Property<Integer> getType() {
        return type;
    }

}
