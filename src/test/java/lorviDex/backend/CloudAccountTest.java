package lorviDex.backend;

import backend.BackendServer;
import org.dranevik.protocols.web.backend.dto.LoginDto;
import org.dranevik.protocols.web.backend.dto.LoginReplyDto;
import org.dranevik.protocols.web.backend.dto.PresetsDto;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

import static org.junit.jupiter.api.Assertions.*;

/** The cloud account job through BackendClient, against the backend stand-in on an ephemeral port. */
class CloudAccountTest {
    @TempDir
    File dir;
    BackendServer server;
    BackendClient client;

    @BeforeEach
    void start() throws Exception {
        // Port 0 gives a free port; the server keeps its files under dir/server.
        server = new BackendServer(0, new File(dir, "server"));
        server.addAccount("ann", "pw", "ann@example.invalid");
        server.start();
        System.setProperty("backendUrl", "http://localhost:" + server.getPort());
        client = new BackendClient();
    }

    @AfterEach
    void stop() {
        System.clearProperty("backendUrl");
        server.stop();
    }

    @Test
    void loginStashListDownloadLogout() throws Exception {
        // LoginPanel's request; a wrong password is refused with the server's message
        ApiException refused = assertThrows(ApiException.class, () -> client.post("/login", new LoginDto("ann", "no"), LoginReplyDto.class));
        // The server's refusal arrives as an ApiException carrying status 401.
        assertEquals(401, refused.code);
        LoginReplyDto login = client.post("/login", new LoginDto("ann", "pw"), LoginReplyDto.class);
        // Later calls send this session id.
        client.setSessionId(login.sid);
        assertEquals("ann@example.invalid", client.verifySession().email);

        File preset = new File(dir, "preset.json");
        Files.writeString(preset.toPath(), "{\"name\": \"p\"}");
        try (FileInputStream in = new FileInputStream(preset)) {
            // The reply names the page where sharing is finished.
            assertNotNull(client.stashPresets(in).targetUrl);
        }
        PresetsDto own = client.getOwnPresets();
        assertEquals(1, own.items.size());
        // Themes are listed apart from presets, so the uploaded preset is not among them.
        assertTrue(client.getOwnThemes().items.isEmpty());
        // Downloads by the id from the listing and returns the written file.
        File back = client.downloadPresets(own.items.get(0).id, new File(dir, "back.json"));
        assertEquals("{\"name\": \"p\"}", Files.readString(back.toPath()));

        client.reportCrash("{\"crash\": 1}");
        client.sendTelemetry(preset);
        // The crash report and the telemetry each leave one file in the server's folders.
        assertEquals(1, new File(dir, "server/crash").list().length);
        assertEquals(1, new File(dir, "server/telemetry").list().length);

        // logout (LoggedInAccountScreen) clears the SID; an unknown session is refused as well
        client.setSessionId(null);
        assertEquals(401, assertThrows(ApiException.class, client::verifySession).code);
        client.setSessionId("unknown");
        assertEquals(401, assertThrows(ApiException.class, client::getOwnBackups).code);
    }
}
