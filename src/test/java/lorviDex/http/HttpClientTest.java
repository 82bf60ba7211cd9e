package lorviDex.http;

import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** REST client against a local server: headers, error bodies, JSON posts and file downloads. */
class HttpClientTest {

    private HttpServer server;

    private String serve(int code, String path, byte[] body) throws Exception {
        // Port 0 lets the system choose a free port, which is read back for the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(path, ex -> {
            // With no fixed body, the handler echoes User-Agent, Content-Type and the request
            // body, joined by '|'.
            byte[] out = body != null ? body : (ex.getRequestHeaders().getFirst("User-Agent") + "|"
                    + ex.getRequestHeaders().getFirst("Content-Type") + "|"
                    + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getBytes();
            ex.sendResponseHeaders(code, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @AfterEach
    void stop() {
        // Each test starts its own server, and a delay of 0 stops it at once.
        server.stop(0);
    }

    @Test
    void getJoinsLinesAndReadsTheErrorBody() throws Exception {
        // A 404 still gives a response with its body read. Lines are joined with no separator, so
        // "not\nfound" reads "notfound".
        HttpResponse r = new HttpClient().get(serve(404, "/x", "not\nfound".getBytes()));
        assertEquals(404, r.code);
        assertEquals("notfound", r.body);
    }

    @Test
    void postJsonSendsBodyAndCustomHeadersOverrideDefaults() throws Exception {
        String url = serve(200, "/p", null);
        HttpClient c = new HttpClient();
        // Defaults send a fixed User-Agent and application/json.
        assertEquals("AcmeRestClient|application/json|{\"a\":1}", c.postJson(url, "{\"a\":1}").body);
        // A header set on the client replaces the default of the same name.
        c.headers.put("User-Agent", "Mine");
        assertEquals("Mine|application/json|[]", c.postJson(url, "[]").body);
    }

    @Test
    void downloadWritesTheFileAndEndsAtFullProgress(@TempDir File dir) throws Exception {
        File target = new File(dir, "f.bin");
        List<Float> seen = new ArrayList<>();
        // The listener receives total, done and a progress value that ends at 100.
        HttpResponse r = new HttpClient().download(serve(200, "/d", new byte[3000]), target,
                (total, done, progress) -> seen.add(progress));
        assertEquals(200, r.code);
        // The body stays null because the content goes to the file.
        assertNull(r.body);
        assertEquals(3000, target.length());
        assertEquals(100f, seen.get(seen.size() - 1));
    }
}
