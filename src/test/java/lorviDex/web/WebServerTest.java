package lorviDex.web;

import lorviDex.akx.TextBody;
import lorviDex.akz.Handlers;
import lorviDex.aky.QueryParam;
import lorviDex.http2.Request;
import lorviDex.http2.Response;
import org.junit.jupiter.api.Test;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.*;

class WebServerTest {

    /**
     * name is filled from the path capture named "name" in the route below.
     */
    static Response hello(Request req, @QueryParam(name = "name") String name) {
        return req.newResponse().setBody(new TextBody("hello " + name));
    }

    @Test
    void routesHttpRequestThroughRouter() throws Exception {
        WebServer server = new WebServer();
        var route = server.router.get();
        // The segment must match [a-z]+, and the match is bound to name.
        route.path = "/hello/{[a-z]+: name}";
        route.build((Handlers.Handler1<String>) WebServerTest::hello);
        // Port 0 lets the system pick a free port; getPort returns the one in use.
        server.start(new InetSocketAddress("127.0.0.1", 0));
        try {
            var url = new URL("http://127.0.0.1:" + server.getPort() + "/hello/web");
            var con = (HttpURLConnection) url.openConnection();
            assertEquals(200, con.getResponseCode());
            try (InputStream in = con.getInputStream()) {
                assertEquals("hello web", new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            var missing = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/nothing").openConnection();
            // A path that no route matches answers 404.
            assertEquals(404, missing.getResponseCode());
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            server.backend.stop();
        }
    }
}
