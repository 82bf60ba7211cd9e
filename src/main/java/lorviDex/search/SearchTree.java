package lorviDex.search;

import lorviDex.datamodel.Node2;

/**
 * A search over a node tree that hands every node it finds to a {@link Step}, with the node's
 * path (its keys joined by dots, below the node the search starts at) and its position among the
 * nodes found.
 */
public interface SearchTree<T extends Node2> {

	/** Told about each node found; returning false ends the search. */
	@FunctionalInterface
	interface Step<T> {
		/**
		 * The index starts at 0 for the first node found. Returning false stops the search after
		 * this node, which is still counted.
		 */
		boolean visit(T node, String path, int index);
	}

	/**
	 * Searches the tree below root and hands the nodes found to step, in tree order.
	 *
	 * @return the number of nodes handed to step
	 */
	int collect(Node2 root, Step<T> step);
}
