package lorviDex.aky;

import lorviDex.akz.Handler;

/**
 * Router implements this itself and is the default mapper.
 */
public interface ErrorMapper {

    /**
     * Called when the client handler terminates with an exception.
     *
     * @return a handler that produces the response for the given error.
     */
    Handler mapError(Throwable error);
}
