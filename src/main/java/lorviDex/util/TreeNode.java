/*
 * Mutable tree node holding a value and an ordered list of child nodes; both add methods return
 * this parent for chaining.
 */
package lorviDex.util;

import java.util.ArrayList;
import java.util.List;

public final class TreeNode<T> {

    public T value;
    public List<TreeNode<T>> children = new ArrayList<>();

    /**
     * The value stays null until it is assigned.
     */
    public TreeNode() { }

    public TreeNode(T value) {
        this.value = value;
    }

    /**
     * The value is wrapped in a new child node, but this parent is returned, so chained calls add
     * siblings.
     */
    public final TreeNode<T> addChild(T value) {
        TreeNode<T> child = new TreeNode<>(value);
        children.add(child);
        return this;
    }

    public final TreeNode<T> addChild(TreeNode<T> node) {
        children.add(node);
        return this;
    }

    public final boolean hasChildren() {
        return children.size() > 0;
    }
}
