package lorviDex.filter;

import lorviDex.dsp.Biquad;
import lorviDex.observe.Property;

/**
 * One filter or tool drawn on a filter response graph: its parameters, its share of the response
 * curve and where its drag handle sits. Properties a node does not have are null.
 */
public interface FilterNode {

    /**
     * Each property getter returns null when the node lacks that property, so callers check before
     * reading it.
     */
    Property<Boolean> getEnableProperty();

    /**
     * PassiveTool places a handle horizontally by this frequency and vertically by the gain.
     */
    Property<Float> getFreqProperty();

    Property<Float> getGainProperty();

    /** The filter type (shape or slope) of the node. */
    Property<Integer> getModeProperty();

    /**
     * Like the others, null for a node without a Q.
     */
    Property<Float> getQProperty();

    String getName();

    /** Abbreviated name for narrow labels. */
    String getShortName();

    /**
     * Writes the node's magnitude response into dstMag.
     *
     * @param m        filter math for the graph's frequency points
     * @param dstMag   response of the node, one value per frequency point
     * @param settings the node whose parameters are used
     * @param i        position of the node in its list
     * @param first    whether this is the first node drawn
     * @return whether the node is active and its response counts
     */
    boolean computeResponse(Biquad m, float[] dstMag, FilterNode settings, int i, boolean first);

    /** Horizontal 0..1 position of the node's handle. */
    float getHandleX(GraphScale scale, FilterNode node, int dimension);

    /** Vertical 0..1 position of the node's handle, 0 at the top. */
    float getHandleY(GraphScale scale, FilterNode node, int dimension);

    /** Priority of the node when handles overlap or nodes are sorted; higher wins. */
    int priority(FilterNode node, int context);
}
