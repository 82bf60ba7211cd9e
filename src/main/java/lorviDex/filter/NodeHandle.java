package lorviDex.filter;

/**
 * Something that holds the filter nodes drawn on a response graph: a single tool hands back
 * itself, a {@link FilterList} the nodes set on it.
 */
public interface NodeHandle {

    /**
     * May be a new array each call (PassiveTool) or the stored one (FilterList).
     */
    FilterNode[] getNodes();
}
