package lorviDex.track;

import lorviDex.endpoint.Endpoint;

/**
 * Routes the entries of a track host's layers onto the console (see TrackSource#routeManager).
 */
public interface LayerRouter {

	/** Stops routing onto the given endpoint, e.g. for an entry of a layer that was removed. */
	void detach(Endpoint endpoint);
}
