package lorviDex.nodeinfo;

import lorviDex.descriptor.Descriptor;

/**
 * The description of a data model entry (see {@link Descriptor}) under the name most of the
 * node code uses.
 */
public class NodeInfo extends Descriptor {

    public NodeInfo() {
    }

    public NodeInfo(String key) {
        super(key);
    }

    /**
     * The description at a dot-separated path of keys below this one (e.g. "ch.0" for the first
     * entry of the "ch" group), or null when an entry on the way is missing or the one found is
     * not a NodeInfo.
     */
    public NodeInfo find(String path) {
        Descriptor current = this;
        for (String key : path.split("\\.")) {
            current = current.child(key);
            if (current == null) {
                return null;
            }
        }
        return current instanceof NodeInfo ? (NodeInfo) current : null;
    }
}
