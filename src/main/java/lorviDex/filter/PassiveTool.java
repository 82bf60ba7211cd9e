package lorviDex.filter;

import lorviDex.channel6.Params;
import lorviDex.choice.Choices;
import lorviDex.datamodel.ContainerNode;
import lorviDex.dsp.Biquad;
import lorviDex.observe.Property;
import lorviDex.select.SelectorNode;

/**
 * A filter tool that only shows a handle on the filter graph and adds nothing to the drawn
 * response: its properties (on switch, frequency, gain, Q and type) are kept as children of the
 * node under the usual keys. A tool made for a selector takes its handle priority from the
 * selector.
 */
public class PassiveTool extends ContainerNode implements FilterNode, NodeHandle {

    /** Position of the tool in its filter list; -1 for a tool not made for a list. */
    public final int index;
    /** The selector whose filter list holds the tool, or null. */
    protected final SelectorNode selector;

    /**
     * A standalone tool: index -1 and no selector, so its priority is 0.
     */
    public PassiveTool() {
        this(-1, null);
    }

    public PassiveTool(int index, SelectorNode selector) {
        this.index = index;
        this.selector = selector;
    }

    /**
     * Each setter stores the property as a child under its Params key; the matching getter reads
     * it back through getAdapter.
     */
    public void setEnabled(Property<Boolean> enabled) {
        addTypedProperty(Params.enabled, enabled);
    }

    public void setFrequency(Property<Float> frequency) {
        addTypedProperty(Params.frequency, frequency);
    }

    public void setGain(Property<Float> gain) {
        addTypedProperty(Params.gain, gain);
    }

    public void setQ(Property<Float> q) {
        addTypedProperty(Params.qFactor, q);
    }

    public void setFilterType(Property<Integer> type) {
        addTypedProperty(Params.filterType, type);
    }

    @Override
    public Property<Boolean> getEnableProperty() {
        return getAdapter(Params.enabled);
    }

    @Override
    public Property<Float> getFreqProperty() {
        return getAdapter(Params.frequency);
    }

    @Override
    public Property<Float> getGainProperty() {
        return getAdapter(Params.gain);
    }

    @Override
    public Property<Integer> getModeProperty() {
        return getAdapter(Params.filterType);
    }

    @Override
    public Property<Float> getQProperty() {
        return getAdapter(Params.qFactor);
    }

    /** The tool's own key, where {@link #getName()} gives the whole path. */
    @Override
    public String getShortName() {
        return getKey();
    }

    @Override
    public FilterNode[] getNodes() {
        // A single tool is its own one-node list, built anew on each call.
        return new FilterNode[]{this};
    }

    /**
     * Leaves dstMag as it is; reports whether the tool is on (a tool without on switch always is).
     */
    @Override
    public boolean computeResponse(Biquad m, float[] dstMag, FilterNode settings, int i, boolean first) {
        // Reads the switch of settings, not of this tool, so the caller decides which node's
        // switch counts.
        Property<Boolean> enabled = settings.getEnableProperty();
        // A switch holding null counts as off; a missing switch counts as on.
        return enabled == null || Boolean.TRUE.equals(enabled.getValue());
    }

    /** The frequency on the frequency axis; 0 for a tool without frequency. */
    @Override
    public float getHandleX(GraphScale scale, FilterNode node, int dimension) {
        Property<Float> freq = node.getFreqProperty();
        if (freq == null)
            return 0;
        // Snapped first so the handle sits on a step the value can take.
        return scale.frequencyAxis().toPosition(snap(freq));
    }

    /** The gain on the gain axis, measured from the top; the top for a tool without gain. */
    @Override
    public float getHandleY(GraphScale scale, FilterNode node, int dimension) {
        Property<Float> gain = node.getGainProperty();
        if (gain == null)
            return 0;
        // Flipped because the handle's y counts from the top: an axis position of 0.25 gives 0.75.
        return 1 - scale.gainAxis().toPosition(snap(gain));
    }

    /** The selector's priority for a tool made for a selector, else 0. */
    @Override
    public int priority(FilterNode node, int context) {
        return selector != null ? selector.priority(node, context) : 0;
    }

    /** The value snapped to the steps of its range, through a round trip over its 0..1 position. */
    private static float snap(Property<Float> p) {
        Choices choices = p.getValueType();
        // The property must hold a value; a null Float fails when unboxed to float.
        float value = p.getValue();
        // Without a value type the raw value is used unsnapped.
        return choices == null ? value : choices.fromNormalized(choices.toNormalized(value));
    }

    /** A tool with the default priority. */
    public static final class Simple extends PassiveTool {
    }

    /** Base of tools that give their own handle priority. */
    public abstract static class Base extends PassiveTool {
        /**
         * Redeclared abstract so every subclass must give its own priority instead of the
         * selector's.
         */
        @Override
        public abstract int priority(FilterNode node, int context);
    }
}
