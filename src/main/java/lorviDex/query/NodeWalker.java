package lorviDex.query;

import lorviDex.datamodel.Node2;

/**
 * Walks a node tree in tree order (a node before its children, children in their order) and
 * hands every node that holds a value to a visitor, numbered from 0 in the order they are met.
 * The numbering only depends on the tree's shape, so two trees of the same kind number their
 * values alike; this is what lets stored values be matched to nodes by position.
 */
public final class NodeWalker {

	/** Told about each value node, with its position among the value nodes of the walk. */
	@FunctionalInterface
	public interface Visitor {
		void visit(Node2 node, int index);
	}

	private NodeWalker() {
	}

	/**
	 * Visits the value nodes of the tree below and including root; nodes without a value
	 * (containers) are passed through but not counted. A null root visits nothing.
	 *
	 * @return the number of value nodes visited
	 */
	public static int walk(Node2 root, Visitor visitor) {
		// A null root returns 0 before the visitor is ever called.
		if (root == null)
			return 0;
		// A one-element array, because a local captured by the lambda must be effectively final.
		final int[] count = { 0 };
		root.visit((node, path) -> {
			// Only nodes with a default adapter count as values.
			if (node.getDefaultAdapter() != null) {
				// Post-increment numbers the first value node 0, and the total is left in
				// count[0].
				visitor.visit(node, count[0]++);
			}
			// Always descend: a container's children hold the values.
			return Boolean.TRUE;
		});
		return count[0];
	}
}
