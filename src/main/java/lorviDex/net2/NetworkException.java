/*
 * Network failure exception built from a message, a cause or both.
 */
package lorviDex.net2;

import lorviDex.errors.AppException;

public final class NetworkException extends AppException {

    public NetworkException(String what){
        super(what);
    }

    public NetworkException(Exception e){
        super(e);
    }

    public NetworkException(String what, Exception e){
        super(what, e);
    }
}
