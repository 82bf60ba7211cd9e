package lorviDex.filter;

/**
 * A plain, replaceable list of filter nodes; starts empty.
 */
public final class FilterList implements NodeHandle {

    private FilterNode[] nodes = new FilterNode[0];

    /** Replaces the nodes; null counts as no nodes. */
    public void setNodes(FilterNode[] nodes) {
        // Keeps getNodes from ever returning null; a given array is stored as it is, not copied.
        this.nodes = nodes == null ? new FilterNode[0] : nodes;
    }

    @Override
    public FilterNode[] getNodes() {
        return nodes;
    }
}
