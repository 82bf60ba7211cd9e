package lorviDex.descriptor;

/**
 * Where the parameters of one console module (channel, bus, ...) live: a base path, and the keys of
 * its fader level and on switch under it. A parameter's address is basePath() + "/" + key.
 */
public interface ModuleDescriptor {

	String basePath();

	String levelKey();

	String onKey();

	/** Makes the descriptor of the module of a bus config, channel index and position. */
	interface Factory {
		ModuleDescriptor create(lorviDex.routing.BusRouteConfig type, int index, int variant);
	}
}
