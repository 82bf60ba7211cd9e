package lorviDex.datamodel;

/**
 * Told by the root when a node under the path it listens to was added, removed or refreshed;
 * node is null for a removal.
 */
public interface NodeListener {

    /**
     * Name and value describe the change; for a removal only node is null.
     */
    void onNodeChanged(Node2 node, String name, Object value);
}
