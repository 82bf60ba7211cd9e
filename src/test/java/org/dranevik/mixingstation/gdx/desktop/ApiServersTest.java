package org.dranevik.mixingstation.gdx.desktop;

import lorviDex.api.ConsoleApi;
import lorviDex.api.WebApiServer;
import lorviDex.host.PageContext;
import lorviDex.hostinfo.HostInfoProvider;
import lorviDex.keys.KeyProvider;
import lorviDex.license.AppConstants;
import lorviDex.license.LicenseManagerImpl;
import lorviDex.mix2.MixService;
import lorviDex.mixer8.Mixer;
import lorviDex.osc.OscServer;
import lorviDex.processor.ProcessorBase;
import lorviDex.service.NamedTimestamp;
import lorviDex.settings.RouteSettings;
import lorviDex.sync.SyncManager;
import lorviDex.utility.UtilityProvider;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.WebSocket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The web API (-web) and the OSC server (-osc) as DesktopListener.startApiServer starts them (both
 * registered with the app's SyncManager), on ephemeral ports, with an X AIR console opened offline
 * through the API's own route. Below the window: initServices also hands the window its update
 * listener and dialogs, and ApiEnvironment's model pick (RoutingHost.setProcessor) also makes the
 * family's page factory in the window's page context; so the test gives the servers what
 * initServices gives them first (the licence manager, unlicensed here, and the frame's licence
 * checker), and its ConsoleApi picks the model and has its licence state checked as setProcessor
 * does, without the window.
 */
class ApiServersTest {

    /**
     * user.home points into a temporary directory for the whole class, so files written under the
     * home stay out of the real one.
     */
    @TempDir
    static Path home;
    static String oldHome;
    static DesktopListener host;
    static SyncManager<?> servers;
    static int webPort;
    static int oscPort;
    static final HttpClient http = HttpClient.newHttpClient();

    @BeforeAll
    static void startServersWithOfflineConsole() throws Exception {
        // Kept so that stop can restore it.
        oldHome = System.getProperty("user.home");
        System.setProperty("user.home", home.toString());
        // Binding port 0 and closing again yields two ports that are free at this moment; the
        // servers bind them below.
        try (ServerSocket tcp = new ServerSocket(0); DatagramSocket udp = new DatagramSocket(0)) {
            webPort = tcp.getLocalPort();
            oscPort = udp.getLocalPort();
        }
        var launcher = new MsDesktopLauncher(app -> new DesktopListener(new DpiScaler(), new RouteSettings()));
        var frame = launcher.app.getService2();
        host = (DesktopListener) launcher.app.getContext();
        frame.start();
        var licenses = new LicenseManagerImpl(UtilityProvider.backend.getDataDir(), new KeyProvider(),
                new HostInfoProvider(), AppConstants.getConstant(), frame.eventBus);
        licenses.loadLicenses();
        // services is private, so it is set by reflection, standing in for what initServices hands
        // in.
        Field services = DesktopListener.class.getDeclaredField("services");
        services.setAccessible(true);
        services.set(host, licenses);
        // The host checks licences for the frame, as it does after initServices.
        frame.licenseChecker = host;
        // Picks the model as setProcessor does: a processor is built from the mixer id, and its
        // status change has the licence state checked. A null mixer changes nothing.
        ConsoleApi api = new ConsoleApi() {
            @Override
            public void setConsole(Mixer mixer) {
                if (mixer != null) {
                    host.selectedProcessor = ProcessorBase.create(mixer.getId());
                    host.onStatusChanged(host.selectedProcessor);
                }
            }

            @Override
            public MixService getMixerData() {
                return frame;
            }

            @Override
            public NamedTimestamp getConsoleInfo() {
                return launcher.getVersionInfo();
            }
        };
        // Both servers are registered here so that they start and stop together.
        servers = new SyncManager<>((PageContext) launcher.app);
        servers.register(new WebApiServer(api, new InetSocketAddress("127.0.0.1", webPort)));
        servers.register(new OscServer(frame, oscPort));
        servers.start();

        // No console is open yet.
        assertTrue(get("/console/information").body().contains("Console not available"));
        // Opens an offline XR18 console through the API's own route.
        assertEquals(200, post("/app/mixers/offline", "{\"consoleId\":2,\"model\":\"XR18\"}").statusCode());
        // Connecting continues after the response, so the state is polled every 50 ms for up to 5
        // s. The final assertion fails clearly on timeout.
        long end = System.currentTimeMillis() + 5000;
        while (!get("/app/state").body().contains("\"CONNECTED\"") && System.currentTimeMillis() < end)
            Thread.sleep(50);
        assertTrue(get("/app/state").body().contains("\"CONNECTED\""));
    }

    @AfterAll
    static void stop() {
        // servers stays null if setup failed before creating it.
        if (servers != null)
            servers.stop();
        System.setProperty("user.home", oldHome);
    }

    @Test
    void webApiAnswersRoutesAndSocketOfTheOfflineConsole() throws Exception {
        // the errors that WebApiServer's ErrorMapper gives: a DevsonException is a 400, a missing path a 404
        var busy = post("/app/mixers/offline", "{\"consoleId\":2}");
        // The console from setup is still connected, so opening another is refused.
        assertEquals(400, busy.statusCode());
        assertTrue(busy.body().contains("App state is not idle, please disconnect first"));
        var missing = get("/console/data/get/no.such/val");
        assertEquals(404, missing.statusCode());
        assertTrue(missing.body().contains("No data found at path"));

        assertTrue(get("/console/information").body().contains("\"model\": \"XR18\""));
        // The level set here is read back below and is the first value the subscription sends.
        var set = post("/console/data/set/ch.0.mix.lvl/val", "{\"value\":-10}");
        assertEquals(200, set.statusCode());
        // The value is echoed as a float.
        assertTrue(set.body().contains("-10.0"), set.body());
        assertTrue(get("/console/data/get/ch.0.mix.lvl/val").body().contains("-10.0"));
        // The root path serves an HTML page.
        var page = get("/");
        assertEquals(200, page.statusCode());
        assertTrue(page.headers().firstValue("Content-Type").orElse("").startsWith("text/html"));

        var received = new LinkedBlockingQueue<String>();
        WebSocket ws = http.newWebSocketBuilder()
                .buildAsync(URI.create("ws://127.0.0.1:" + webPort + "/"), new WebSocket.Listener() {
                    // A text message can arrive in parts, so parts are collected until the last
                    // one.
                    final StringBuilder text = new StringBuilder();

                    @Override
                    public CompletionStage<?> onText(WebSocket socket, CharSequence data, boolean last) {
                        text.append(data);
                        if (last) {
                            received.add(text.toString());
                            text.setLength(0);
                        }
                        // Without asking for the next message, no further messages would be
                        // delivered.
                        socket.request(1);
                        // Returning null lets the WebSocket reuse the data at once.
                        return null;
                    }
                }).get(5, TimeUnit.SECONDS);
        try {
            // The subscription goes through the socket's request envelope, and its first message
            // carries the current value.
            ws.sendText("{\"method\":\"post\",\"path\":\"/console/data/subscribe\",\"body\":{\"path\":\"ch.0.mix.lvl\",\"format\":\"val\"}}", true).get(5, TimeUnit.SECONDS);
            String first = received.poll(5, TimeUnit.SECONDS);
            assertNotNull(first);
            assertTrue(first.contains("/console/data/get/ch.0.mix.lvl") && first.contains("-10.0"), first);
            // A set over HTTP is pushed to the subscriber.
            post("/console/data/set/ch.0.mix.lvl/val", "{\"value\":-20}");
            String pushed = received.poll(5, TimeUnit.SECONDS);
            assertNotNull(pushed);
            assertTrue(pushed.contains("-20.0"), pushed);
        } finally {
            // abort closes the socket at once, without a close handshake.
            ws.abort();
        }
    }

    @Test
    void oscWritesAndReadsAParameterOfTheOfflineConsole() throws Exception {
        try (DatagramSocket s = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            s.setSoTimeout(5000);
            // Writes the level and then queries it; only the first reply is read.
            send(s, osc("/con/v/ch.1.mix.lvl", -20f));
            send(s, osc("/con/v/ch.1.mix.lvl", null));
            DatagramPacket reply = new DatagramPacket(new byte[512], 512);
            s.receive(reply);
            ByteBuffer b = ByteBuffer.wrap(reply.getData(), 0, reply.getLength());
            String address = "/con/v/ch.1.mix.lvl";
            byte[] name = new byte[address.length()];
            b.get(name);
            assertEquals(address, new String(name, StandardCharsets.US_ASCII));
            // The address is padded to the next multiple of 4 (19 bytes to 20), and the type tag
            // starts there.
            b.position(padded(address.length()));
            assertEquals(",f", new String(new byte[]{b.get(), b.get()}, StandardCharsets.US_ASCII));
            // The type tag takes 4 bytes, and the float follows in big-endian order.
            b.position(padded(address.length()) + 4);
            assertEquals(-20f, b.getFloat(), 0.1f);
        }
        // The value written over OSC is visible through the web API.
        assertTrue(get("/console/data/get/ch.1.mix.lvl/val").body().contains("-20.0"));
    }

    /**
     * Always adds at least one NUL: 19 gives 20, and 20 gives 24.
     */
    static int padded(int length) {
        return (length / 4 + 1) * 4;
    }

    /** An OSC message with one float argument, or a query (no argument) when value is null. */
    static byte[] osc(String address, Float value) {
        byte[] name = address.getBytes(StandardCharsets.US_ASCII);
        // Room for the padded address, a 4-byte type tag and one 4-byte float.
        ByteBuffer b = ByteBuffer.allocate(padded(name.length) + 8);
        b.put(name).position(padded(name.length));
        b.put((byte) ',');
        // A query sends only ',', padded to 4 bytes.
        if (value != null)
            b.put((byte) 'f').position(padded(name.length) + 4).putFloat(value);
        else
            b.position(padded(name.length) + 4);
        // Cut at the position, so a query carries no float bytes.
        return java.util.Arrays.copyOf(b.array(), b.position());
    }

    static void send(DatagramSocket s, byte[] data) throws Exception {
        s.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), oscPort));
    }

    static HttpResponse<String> get(String path) throws Exception {
        // The timeout makes a server that never answers fail the test instead of blocking it.
        return http.send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + webPort + path))
                .timeout(Duration.ofSeconds(10)).build(), HttpResponse.BodyHandlers.ofString());
    }

    static HttpResponse<String> post(String path, String body) throws Exception {
        return http.send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + webPort + path))
                .timeout(Duration.ofSeconds(10)).POST(HttpRequest.BodyPublishers.ofString(body)).build(),
                HttpResponse.BodyHandlers.ofString());
    }
}
