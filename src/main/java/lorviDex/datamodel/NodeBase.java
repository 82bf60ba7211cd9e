package lorviDex.datamodel;

/**
 * A node of the data model tree as its parent sees it: known by its key.
 */
public interface NodeBase {

    /**
     * The key as its parent lists it; paths join such keys with dots.
     */
    String getKey();
}
