/*
 * Endpoint that always throws a RuntimeException, so calling it exercises the server's handling of
 * an uncaught exception.
 */
package lorviDex.api;

import lorviDex.http2.Request;
import lorviDex.http2.Response;
import lorviDex.aky.Endpoint;

public final
class CrashRoutes
extends ApiBase
{
    @Endpoint(path="Crash test", method="Creates an unhandled exception to test the crash behavior")
    final Response crash(Request r)
    {
        throw new RuntimeException("Crash test triggered");
    }
}
