package lorviDex.section;

import lorviDex.channel6.Params;
import lorviDex.datamodel.ContainerNode;
import lorviDex.observe.Property;

/**
 * One band of an equalizer or filter bank in the data model: its on switch, frequency, gain, Q,
 * filter type and slope. Each setter keeps the property and shows it under the band's node with
 * the usual key (on, freq, gain, q, type, slope).
 */
public class SectionLib extends ContainerNode implements SectionNode {
    /** Position of the band in its bank. */
    public final int index;
    /** The equalizer or processor the band belongs to. */
    protected final Object owner;

    private Property<Boolean> enabled;
    private Property<Float> frequency;
    private Property<Float> gain;
    private Property<Float> q;
    private Property<Integer> type;
    private Property<Integer> slope;
    /** A level apart from the gain, for bands that have one (e.g. of a sidechain band). */
    private Property<Float> level;

    public SectionLib() {
        // Index 0 and no owner, so the node is named "0".
        this(0, null);
    }

    public SectionLib(int index, Object owner) {
        // The node is named by the band's index as text; e.g. band 3 sits under "3".
        super(String.valueOf(index));
        this.index = index;
        this.owner = owner;
    }

    public void setEnabled(Property<Boolean> enabled) {
        this.enabled = enabled;
        // The field serves the getters, and the registered property is what the band's node shows.
        addTypedProperty(Params.enabled, enabled);
    }

    public void setFrequency(Property<Float> frequency) {
        this.frequency = frequency;
        addTypedProperty(Params.frequency, frequency);
    }

    public void setGain(Property<Float> gain) {
        this.gain = gain;
        addTypedProperty(Params.gain, gain);
    }

    public void setQ(Property<Float> q) {
        this.q = q;
        addTypedProperty(Params.qFactor, q);
    }

    /** The filter type (bell, shelf, cut, ...). */
    public void setType(Property<Integer> type) {
        this.type = type;
        addTypedProperty(Params.filterType, type);
    }

    /** The band's level apart from its gain, shown under the key "lvl". */
    public void setLevel(Property<Float> level) {
        this.level = level;
        addTypedProperty(Params.level, level);
    }

    /**
     * The main value of a filter section: its frequency; the same as
     * {@link #setFrequency(Property)}.
     */
    public final void setValue(Property<Float> value) {
        setFrequency(value);
    }

    public void setSlope(Property<Integer> slope) {
        this.slope = slope;
        // Unlike the other values, the slope is added under a plain name instead of a Params
        // entry.
        addNamedProperty("slope", slope);
    }

    public Property<Boolean> getEnabled() {
        return enabled;
    }

    public Property<Float> getFrequency() {
        return frequency;
    }

    public Property<Float> getGain() {
        return gain;
    }

    public Property<Float> getQ() {
        return q;
    }

    public Property<Integer> getType() {
        return type;
    }

    /**
     * This overrides the SectionNode default, so code holding the interface sees the band's type;
     * it is the same as getType.
     */
    public Property<Integer> getFilterType() {
        return type;
    }

    public Property<Integer> getSlope() {
        return slope;
    }

    /**
     * The band's level, listed first of its four graph values: the level set with
     * {@link #setLevel(Property)}, or else the same property as {@link #getGain()}.
     */
    public final Property<Float> getLevel() {
        // This falls back to the gain, so it is null only when neither a level nor a gain is set.
        return level != null ? level : getGain();
    }

    /** The level set with {@link #setLevel(Property)}; null if the band has none. */
    public final Property<Float> level() {
        // Unlike getLevel, this has no fallback to the gain.
        return level;
    }

    // The band's values by position, in the order the band records of the console carry them
    // (gain, frequency, Q, then the filter type), for readers that fill a band field by field.

    public final Property<Float> first() {
        // first() to fourth() follow the band record order of gain, frequency, Q and type.
        // Reordering them changes which property a reader fills.
        return getGain();
    }

    public final Property<Float> second() {
        return getFrequency();
    }

    public final Property<Float> third() {
        return getQ();
    }

    public final Property<Integer> fourth() {
        return getType();
    }

    @Override
    public Property<Boolean> enabledProperty() {
        return getEnabled();
    }

    @Override
    public Property<Float> gainProperty() {
        return getGain();
    }

    /** The level apart from the gain; null if the band has none. */
    @Override
    public Property<Float> levelProperty() {
        // This gives the band's own level without fallback, so curve code sees null rather than
        // the gain for bands that have no level.
        return level;
    }

    @Override
    public String getLabel() {
        // The label shown is the name held in the node's description.
        return getProperty().getName();
    }

    /** Band stored under its own key and shown under its own label. */
    public static class Entry extends SectionLib {
        public Entry(int index, Object owner, String key, String label) {
            super(index, owner);
            // Key and label are written into the description after the index-named node exists,
            // replacing whatever it held.
            getProperty().key = key;
            getProperty().label = label;
        }
    }

    /** Settings of one filter band whose on switch is set through {@link #setOn}. */
    public static class Settings extends SectionLib {
        /** The band's on switch; the same as {@link #setEnabled}. */
        public void setOn(Property<Boolean> on) {
            setEnabled(on);
        }
    }

    /** Section of a module. */
    public static class Simple extends SectionLib {
    }

    /** High-pass filter band. */
    public static class HighPass extends SectionLib {
    }

    /** Low-pass filter band. */
    public static class LowPass extends SectionLib {
    }

    /** Low cut of a channel (a high-pass filter). */
    public static class LowCut extends HighPass {
    }

    /** High cut of a channel (a low-pass filter). */
    public static class HighCut extends LowPass {
    }
}
