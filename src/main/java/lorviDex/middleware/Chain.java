/*
 * Lets a filter hand the request on to the rest of the processing.
 */
package lorviDex.middleware;

import lorviDex.http2.Request;
import lorviDex.http2.Response;

public interface Chain {

	Response proceed(Request request);

}
