package lorviDex.sendlevel;

import lorviDex.endpoint.Endpoint;

/**
 * Told when the endpoint that holds a send's level, on switch and pan is replaced, e.g. after the
 * send's target was routed elsewhere.
 */
public interface SendLevelListener {

    /** The send now lives in the given endpoint. */
    void onStateChanged(Endpoint newState);
}
