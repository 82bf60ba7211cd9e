package lorviDex.datamodel;

import lorviDex.observe.Property;
import lorviDex.params.Param;
import lorviDex.util.Functions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Leaf of the data model tree: one property (adapter) under a key, described by its Param.
 * {@link ContainerNode} builds the groups on it.
 */
public class ParamAccess implements Node2 {
    private Param property;
    protected final Property<?> adapter;
    private ContainerNode parent;

    public ParamAccess(Param property) {
        // A node without an adapter: getAdapters is empty and getDefaultAdapter returns null.
        this(property, null);
    }

    public ParamAccess(Param property, Property<?> adapter) {
        this.property = property;
        this.adapter = adapter;
    }

    @Override
    public String getKey() {
        return property.key;
    }

    @Override
    public String getKey2() {
        // For a leaf this is the same as getKey.
        return getKey();
    }

    @Override
    public Param getProperty() {
        return property;
    }

    @Override
    public void setPropertyValue(Param property) {
        this.property = property;
    }

    /** Path of the node from the root, keys joined by dots; the root itself has no key. */
    @Override
    public String getName() {
        // A node outside a tree is named by its key alone.
        if (parent == null) {
            return getKey();
        }
        String parentName = parent.getName();
        // A root with a null or empty name adds no prefix, e.g. key "gain" under a root gives
        // "gain", and under "mix" gives "mix.gain".
        return parentName == null || parentName.isEmpty() ? getKey() : parentName + "." + getKey();
    }

    @Override
    public List<Property<?>> getAdapters() {
        // Each call returns a new list holding the one adapter or none.
        List<Property<?>> adapters = new ArrayList<>(1);
        if (adapter != null) {
            adapters.add(adapter);
        }
        return adapters;
    }

    @Override
    public <T> Property<T> getAdapter(TypedKey<T> key) {
        return getAdapterByName(key.key);
    }

    @Override
    public <T> Property<T> getAdapterByName(String key) {
        // Goes through getChild, so a subclass that overrides it answers here too.
        Node2 child = getChild(key);
        return child == null ? null : child.getDefaultAdapter();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> Property<T> getDefaultAdapter() {
        // Unchecked: the caller picks T, and a wrong type fails only where the value is used.
        return (Property<T>) adapter;
    }

    @Override
    public ContainerNode getParent() {
        return parent;
    }

    @Override
    public void setParent(ContainerNode node) {
        parent = node;
    }

    /** A single parameter is a leaf: it has no children. */
    @Override
    public List<Node2> getChildren() {
        return Collections.emptyList();
    }

    /** Null for every key, since a leaf has no children. */
    @Override
    public Node2 getChild(String key) {
        return null;
    }

    /** The node at a dotted path below this one, or null. */
    @Override
    public Node2 findChild(String path) {
        return resolvePath(new StringTokenizer(path, "."));
    }

    protected Node2 resolvePath(StringTokenizer s) {
        // A leaf matches only when no path steps remain, e.g. an empty path finds this node and
        // "a" finds nothing.
        return s.hasMoreTokens() ? null : this;
    }

    @Override
    public Node2 getChildByPath(Object... keys) {
        Node2 current = this;
        for (Object key : keys) {
            // Keys of any type are turned into text, so position 3 looks up child "3".
            current = current.getChild(String.valueOf(key));
            if (current == null) {
                return null;
            }
        }
        return current;
    }

    @Override
    public void visit(Functions.Func2<Boolean, Node2, String> visitor) {
        // The path starts empty, so the visitor gets this node's key alone.
        visitWithPath(visitor, "");
    }

    @Override
    public void visitWithPath(Functions.Func2<Boolean, Node2, String> visitor, String path) {
        // The visitor's result is ignored, since a leaf has nothing further to visit.
        visitor.get(this, path + getKey());
    }

    /** Runs the action where the root runs it; a node outside a tree runs it at once. */
    @Override
    public void runLater(Runnable action) {
        if (parent != null) {
            parent.runLater(action);
        } else {
            // Outside a tree the action runs right away on the calling thread.
            action.run();
        }
    }

    /** Listens to the nodes under a path; the root keeps the listeners. */
    public void addListener(NodeListener listener, String path) {
        // Without a parent the listener is dropped without notice.
        if (parent != null) {
            parent.addListener(listener, path);
        }
    }

    public void removeListener(NodeListener listener, String path) {
        if (parent != null) {
            parent.removeListener(listener, path);
        }
    }

    /**
     * Takes over the description declared for this node ahead of it, e.g. by the list it is put
     * in under its position: the key, display settings and entry kind come from there, the label
     * too when one was declared; the entries declared below this node stay.
     */
    public final void setDescriptor(lorviDex.descriptor.Descriptor declared) {
        // A null descriptor leaves the node as it is.
        if (declared == null) return;
        Param own = getProperty();
        // The key is always overwritten; label, title and category are overwritten only when
        // declared.
        own.key = declared.key;
        if (declared.label != null) own.label = declared.label;
        if (declared.title != null) own.title = declared.title;
        if (declared.category != null) own.category = declared.category;
        own.displayHint = declared.displayHint;
        own.order = declared.order;
        own.width = declared.width;
        own.type = declared.type;
        own.kind = declared.kind;
        // These flags are only ever set here, never cleared, so an earlier read-only or hidden
        // mark stays.
        if (declared.isChild()) own.asChild();
        if (declared.isReadOnly()) own.setReadOnly();
        if (!declared.isExposed()) own.markHidden();
    }

    @Override
    public String toString() {
        return getName();
    }
}
