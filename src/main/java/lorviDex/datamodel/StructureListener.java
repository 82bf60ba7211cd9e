package lorviDex.datamodel;

/**
 * Told when the set of modules under a node has changed (a module was added, removed or swapped),
 * so that it can collect the modules again: the node whose structure changed, the id of the
 * changed entry and what came with the change; all three may be null for a full refresh.
 */
public interface StructureListener {

	/**
	 * A null node asks the listener to collect every module again.
	 */
	void refreshModules(Node2 node, String changedId, Object detail);
}
