package lorviDex.tasks;

import lorviDex.datamodel.ContainerNode;

/**
 * Work that follows a channel's data model while it is bound to it, e.g. a sink that hands the
 * model's changes to a view.
 */
public interface Task {

	/**
	 * Starts following the given data model, or the part of it under a node; a task bound before
	 * follows only the new one.
	 */
	void bind(ContainerNode root);

	/**
	 * Stops following the data model it is bound to.
	 */
	void release();
}
