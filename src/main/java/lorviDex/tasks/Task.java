package lorviDex.tasks;

import lorviDex.datamodel.RootNode;

/**
 * Work that follows a channel's data model while it is bound to it, e.g. a sink that hands the
 * model's changes to a view.
 */
public interface Task {

	/**
	 * Starts following the given data model; a task bound before follows only the new one.
	 */
	void bind(RootNode root);

	/**
	 * Stops following the data model it is bound to.
	 */
	void release();
}
