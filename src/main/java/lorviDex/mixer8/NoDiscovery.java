package lorviDex.mixer8;

import lorviDex.devson.DevsonObject;
import lorviDex.discovery.AbstractDiscovery;
import lorviDex.net2.NetworkException;
import lorviDex.ping.HostTarget;

/**
 * The discovery of a console family this program has no connection for: it finds no console, and
 * every attempt to connect to one is reported as not supported.
 */
public final class NoDiscovery extends AbstractDiscovery {

    public NoDiscovery(DevsonObject settings) {
        super(settings);
    }

    @Override
    public void start() throws NetworkException {
        // Fails at once, so starting discovery for this family never runs a search.
        throw new NetworkException("Not supported");
    }

    @Override
    public void startOn(HostTarget target) {
        // Unlike start, the attempt is reported through onAdded with the message rather than
        // thrown.
        onAdded("Not supported");
    }

    /** Nothing searches, so there is nothing to restart. */
    @Override
    public void restart() {
        // Reported the same way as a connect attempt.
        onAdded("Not supported");
    }

    /** Nothing searches, so there is nothing to resume. */
    @Override
    public void resume() {
        // Reported the same way as a connect attempt.
        onAdded("Not supported");
    }

    /** Nothing searches, so nothing is left running to stop. */
    @Override
    public void shutdown() {
    }
}
