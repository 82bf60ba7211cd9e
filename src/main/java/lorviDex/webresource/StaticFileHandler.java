/*
 * Serves files bundled on the classpath under /html for a request path, setting the content type
 * from the extension. Paths containing ".." or with no matching resource are answered by throwing
 * NotFoundResponse.
 */
package lorviDex.webresource;

import lorviDex.api.WebApiServer;
import lorviDex.akx.StreamBody;
import lorviDex.http2.Request;
import lorviDex.http2.Response;
import lorviDex.response.NotFoundResponse;
import lorviDex.aky.QueryParam;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final
class StaticFileHandler
{
    public final
    Response serve(Request req, @QueryParam(name = "any") String path)
    {
        if(path.contains("..")) throw new NotFoundResponse("Invalid path: " + path);
        // The empty path and "/" both map to "/index.html".
        if(path.isEmpty() || path.equals("/")) path = "/index.html";

        var j = WebApiServer.class;
        // With the leading slash this is an absolute classpath lookup, so "/app.js" resolves to
        // the resource "/html/app.js".
        URL url = j.getResource("/html" + path);
        if(url == null) {
            throw new NotFoundResponse("Path not found: " + path);
        }

        // Only .html, .css and .js get specific types; anything else, for example "/logo.png", is
        // sent as text/plain.
        String type = "text/plain";
        if(path.endsWith(".html")) type = "text/html";
        else if(path.endsWith(".css")) type = "text/css";
        else if (path.endsWith(".js")) type = "text/javascript";

        try {
            // The open stream is handed to the StreamBody as the response body; an IOException on
            // opening becomes a NotFoundResponse with its message.
            InputStream data = url.openStream();
            Response res = req.newResponse().setContentType(type);
            res.setBody(new StreamBody(data, type));
            return res;
        }
        catch(IOException e) {
            throw new NotFoundResponse(e.getMessage());
        }
    }
}
