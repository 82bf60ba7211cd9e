package lorviDex.search;

import java.util.ArrayList;
import java.util.List;

import lorviDex.datamodel.Node2;
import lorviDex.params.Param;

/**
 * Finds the value nodes of a node tree that a preset section stores or loads.
 * <p>
 * The search starts at the node under {@link #name} (a dotted path below the root, null for the
 * whole tree) and hands on the nodes that hold a value, each with its path below that node. A
 * {@link Predicate} decides per node whether it is taken; a node it refuses is left out together
 * with everything below it. The {@link #mode} then picks generic or mixer-specific nodes: a node
 * whose description is marked optional ({@link Param#isOptional()}, an entry that only some
 * consoles and channels have) counts as mixer-specific.
 */
public class SearchFilter<T extends Node2> implements SearchTree<T> {

	/** Mode taking only the generic nodes (those not mixer-specific). */
	private static final int GENERIC = 0;
	/** Mode taking only the mixer-specific nodes. */
	private static final int MIXER = 1;

	/** Decides whether a node is taken, from its path below the search start and its description. */
	@FunctionalInterface
	public interface Predicate {
		boolean test(String path, Param param);
	}

	/** Which nodes are taken: 0 for the generic nodes, 1 for the mixer-specific ones, 2 for both. */
	public int mode;
	/**
	 * Whether mixer-specific nodes may be taken at all; without it mode 1 finds nothing and
	 * mode 2 finds only the generic nodes.
	 */
	public boolean flag;
	/** Dotted path of the node the search starts at; null searches from the root. */
	public String name;

	private Predicate predicate;

	/** Sets the test each node must pass; it replaces any test set before. Null takes every node. */
	public void setPredicate(Predicate predicate) {
		this.predicate = predicate;
	}

	/**
	 * Adds a test each node must pass as well as the tests set or added before; with none before,
	 * it is the only test.
	 */
	public void add(Predicate test) {
		final Predicate before = predicate;
		// The earlier tests run first, and the new test is asked only about nodes they take. The
		// old chain is captured here, so a later setPredicate drops all of it.
		predicate = before == null ? test : (path, param) -> before.test(path, param) && test.test(path, param);
	}

	/** Whether a node passes the predicate; a node without a description is never taken. */
	private boolean accepts(String path, Node2 node) {
		final Param param = node.getProperty();
		// A node without a description cannot be tested or given a mode, so it is refused, and its
		// subtree with it.
		if (param == null)
			return false;
		return predicate == null || predicate.test(path, param);
	}

	/** Whether the mode and flag take a node holding a value. */
	private boolean matchesMode(Node2 node) {
		// This is only reached after accepts has passed the node, so the description is not null
		// here.
		final boolean specific = node.getProperty().isOptional();
		// Without the flag, a mixer-specific node is refused in every mode, including 1 and 2.
		if (specific && !flag)
			return false;
		switch (mode) {
		case GENERIC:
			return !specific;
		case MIXER:
			return specific;
		default:
			// Mode 2 (or any other) takes both kinds.
			return true;
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public int collect(Node2 root, final Step<T> step) {
		// A missing root, or a name with no matching node, finds nothing.
		if (root == null)
			return 0;
		final Node2 start = name == null ? root : root.findChild(name);
		if (start == null)
			return 0;
		// These are arrays so that the lambda can change them; the count also gives each node
		// found its index.
		final int[] count = { 0 };
		// Set once the step asks to stop; the rest of the tree is then passed over.
		final boolean[] done = { false };
		// The children are copied under the node's lock, as the nodes guard their own child lists.
		final List<Node2> children;
		synchronized (start) {
			children = new ArrayList<Node2>(start.getChildren());
		}
		for (Node2 child : children) {
			// Paths are taken below the start node, so they do not depend on where it sits.
			child.visitWithPath((node, path) -> {
				// Returning false keeps the visit out of this node's children. Once the search is
				// done, every later node is refused at once.
				if (done[0] || !accepts(path, node))
					return Boolean.FALSE;
				// A node without a default adapter holds no value and is not handed on, but the
				// visit still goes on below it unless stopped.
				if (node.getDefaultAdapter() != null && matchesMode(node)) {
					// The index is the count before this node, so the first node found gets 0. A
					// node whose step returns false is still counted.
					if (!step.visit((T) node, path, count[0]++))
						done[0] = true;
				}
				return !done[0];
			}, "");
			if (done[0])
				break;
		}
		return count[0];
	}

	/**
	 * Adds the nodes found to results, each under its path.
	 *
	 * @return the number of nodes added
	 */
	public int collect(Node2 root, final Results results) {
		// The step never stops the search, so every node found is added. The return counts only
		// this call's nodes, not entries added before.
		return collect(root, (node, path, index) -> {
			results.entries.add(new Results.Entry<Node2>(node, path));
			return true;
		});
	}
}
