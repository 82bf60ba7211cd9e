package lorviDex.endpoint;

import lorviDex.sendlevel.SendLevelListener;

/**
 * A send level listener that takes the changed endpoint under the name the channel strips use.
 */
public interface EndpointListener extends SendLevelListener {

	/** The slot's values now live in the given endpoint. */
	void onEndpointChanged(Endpoint endpoint);

	/**
	 * Passes the generic callback on, so implementers override only onEndpointChanged.
	 */
	@Override
	default void onStateChanged(Endpoint newState) {
		onEndpointChanged(newState);
	}
}
