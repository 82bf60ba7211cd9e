package lorviDex.backend;

import com.sun.net.httpserver.HttpServer;
import org.dranevik.protocols.web.backend.dto.LoginReplyDto;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.*;

/** The cloud account client against a backend on this machine, reached through the backendUrl setting. */
class BackendClientTest {

    private HttpServer server;
    private volatile String reply;
    private volatile String sidSeen;

    @BeforeEach
    void start() throws Exception {
        // Port 0 lets the system pick a free port, which is read back for backendUrl.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/verifySession", ex -> {
            // Records the SID header so the test can check that the session id was sent.
            sidSeen = ex.getRequestHeaders().getFirst("SID");
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        // Set before each client is built and cleared afterwards, so it does not carry into other
        // tests.
        System.setProperty("backendUrl", "http://localhost:" + server.getAddress().getPort());
    }

    @AfterEach
    void stop() {
        server.stop(0);
        System.clearProperty("backendUrl");
    }

    @Test
    void verifySessionSendsSessionIdAndReadsTheAccount() throws Exception {
        // The account sits under the data field of the reply.
        reply = "{\"data\":{\"sid\":\"s-1\",\"email\":\"a@example.org\",\"emailConfirmed\":true,\"end\":42}}";
        BackendClient client = new BackendClient();
        client.setSessionId("s-1");
        LoginReplyDto account = client.verifySession();
        assertEquals("s-1", sidSeen);
        assertEquals("a@example.org", account.email);
        assertTrue(account.emailConfirmed);
        assertEquals(42L, account.end);
    }

    @Test
    void errorFieldFailsEvenOnStatus200() {
        reply = "{\"error\":\"session expired\"}";
        BackendClient client = new BackendClient();
        Throwable t = assertThrows(Throwable.class, client::verifySession);
        ApiException e = assertInstanceOf(ApiException.class, t);
        assertEquals("session expired", e.getMessage());
        // The HTTP status is kept in code even though the body reports an error.
        assertEquals(200, e.code);
    }
}
