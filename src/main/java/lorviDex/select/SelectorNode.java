package lorviDex.select;

import lorviDex.channel6.Params;
import lorviDex.choice.ChoiceOption;
import lorviDex.datamodel.ContainerNode;
import lorviDex.filter.FilterList;
import lorviDex.filter.FilterNode;
import lorviDex.filter.NodeHandle;
import lorviDex.node.Node2;
import lorviDex.observe.Property;

/**
 * Data model node of a signal selector, e.g. a side-chain source: which signal is taken (source),
 * at which point (mode, the tap) and the filters applied to it. The source and mode properties are
 * shown under the node with the usual "src" and "tap" keys.
 */
public abstract class SelectorNode extends ContainerNode {

    /** The nodes of the strip the selector belongs to. */
    protected final NodeHandle source;

    private Property<Integer> sourceProperty;
    private Property<Integer> modeProperty;
    /**
     * Never null: the list starts empty and setList replaces null with a new empty list.
     */
    private FilterList list = new FilterList();

    protected SelectorNode(NodeHandle source) {
        this.source = source;
    }

    /** The selected signal source. */
    public Property<Integer> getSource() {
        return sourceProperty;
    }

    public void setSource(Property<Integer> src) {
        sourceProperty = src;
        // A null property is stored but not listed under the source key, so getSource can return
        // null.
        if (src != null)
            addTypedProperty(Params.RoutingParams.source, src);
    }

    /** Where the selected signal is taken (the tap). */
    public Property<Integer> getModeProperty() {
        return modeProperty;
    }

    public void setModeProperty(Property<Integer> mode) {
        modeProperty = mode;
        // Same rule as setSource: a null mode is stored but not listed under the tap key.
        if (mode != null)
            addTypedProperty(Params.RoutingParams.tap, mode);
    }

    /** The filters applied to the selected signal. */
    public FilterList getList() {
        return list;
    }

    /** Replaces the filters; null counts as an empty list. */
    public void setList(FilterList list) {
        this.list = list == null ? new FilterList() : list;
    }

    /** Priority of the selector's handles on a filter graph, as {@link FilterNode#priority}. */
    public abstract int priority(FilterNode node, int context);

    /** The signals that can be selected. */
    public abstract ChoiceOption<Node2>[] getChoices();
}
