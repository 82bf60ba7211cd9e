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
     * The storage and display options of this entry. They are kept on the entry itself, so the
     * result is this description, ready for calls such as {@link #persist()}.
     */
    public NodeInfo options() {
        return this;
    }

    /** Marks the entry to be stored with the console's settings (see {@link #isStored()}). */
    public NodeInfo persist() {
        setStored(true);
        return this;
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
