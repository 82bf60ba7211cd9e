package lorviDex.params;

import lorviDex.datamodel.Node2;
import lorviDex.nodeinfo.NodeInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Description of one entry of the data model tree (see {@link NodeInfo}). The Params form a tree
 * of their own that mirrors the nodes; a node whose key already has a Param in its parent takes
 * that Param over.
 */
public class Param extends NodeInfo {
    private final Map<String, Param> children = new LinkedHashMap<>();

    public Param() {
    }

    public Param(String key) {
        super(key);
    }

    public Param getChild(String key) {
        synchronized (children) {
            return children.get(key);
        }
    }

    /** A new Param for a child key, not yet added; {@link #addChild(Param)} adds it. */
    public Param createChild(String key) {
        return new Param(key);
    }

    public void addChild(Param child) {
        synchronized (children) {
            children.put(child.key, child);
        }
    }

    public Map<String, Param> getChildren() {
        return children;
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
