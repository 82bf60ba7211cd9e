package lorviDex.params;

import lorviDex.datamodel.Node2;
import lorviDex.descriptor.Descriptor;
import lorviDex.nodeinfo.NodeInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Description of one entry of the data model tree (see {@link NodeInfo}). The Params form a tree
 * of their own that mirrors the nodes; a node whose key already has a Param in its parent takes
 * that Param over.
 */
public class Param extends NodeInfo {
    /** Bits set by the node's owner that say how the entry is stored and shown. */
    public int flags;

    public Param() {
    }

    public Param(String key) {
        super(key);
    }

    /** The Param of a child key, or null. */
    public Param getChild(String key) {
        Descriptor child = child(key);
        return child instanceof Param ? (Param) child : null;
    }

    /** A new Param for a child key, not yet added; addChild adds it. */
    public Param createChild(String key) {
        return new Param(key);
    }

    /** The Params of the child keys, in the order they were added. */
    public Map<String, Param> getChildren() {
        Map<String, Param> params = new LinkedHashMap<>();
        synchronized (children) {
            for (Map.Entry<String, Descriptor> e : children.entrySet()) {
                if (e.getValue() instanceof Param) {
                    params.put(e.getKey(), (Param) e.getValue());
                }
            }
        }
        return params;
    }

    /**
     * Takes over a child Param of a node's former Param: the node of that key, if any, is moved
     * onto the Param this one already holds for the key, otherwise the old Param is added.
     */
    public void adopt(Param child, Node2 node) {
        Param own = getChild(child.key);
        if (own == null) {
            addChild(child);
        } else if (node != null && own != node.getProperty()) {
            node.setPropertyValue(own);
        }
    }

    @Override
    public String toString() {
        return key;
    }
}
