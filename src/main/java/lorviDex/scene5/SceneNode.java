/*
 * Scene tree nodes are prepared before getWeight and process are used; stop does nothing by
 * default.
 */
package lorviDex.scene5;

import lorviDex.progress.ProgressTracker;
import lorviDex.surface.RoutingTable;

interface SceneNode {
	String getName();

	void prepare(RoutingTable routing);

	int getWeight();

	default void stop() {
	}

	void process(ProgressTracker tracker);
}
