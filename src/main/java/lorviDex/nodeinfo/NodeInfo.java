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
}
