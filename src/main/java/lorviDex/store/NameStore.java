package lorviDex.store;

import lorviDex.host.ProcessorHost;

/**
 * The console's objects by name: each name stands for one object, which the store registers the
 * first time the name is asked for.
 */
public interface NameStore {

	/** The object of the given name. */
	ProcessorHost find(String name);

	/** The object that holds the input routing. */
	RoutingTable getRoutingTable();
}
