package console.mxr;

import console.ValueStore;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.ajax.JSON;
import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.WebSocketAdapter;
import org.eclipse.jetty.websocket.server.WebSocketHandler;
import org.eclipse.jetty.websocket.servlet.WebSocketServletFactory;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Console stand-in: an MXR-16 console as the app's session code (MixerSession, SocketIoClient,
 * SessionHandler, InitTask, MixerController, MixerRouting) speaks to it: a websocket on port 8081
 * (any path; the app asks /socket.io/?EIO=3&transport=websocket) carrying text packets:
 * <ul>
 * <li>"2" (the client's ping every 5 s) is answered "3".</li>
 * <li>42["message",{"cmd":"INIT","id":N,"args":{}}] (InitTask) is answered
 * 42["message",{"cmd":"INIT","id":N,"data":{...}}] with every kept value under its name
 * (SessionHandler hands the data object's keys on as single values).</li>
 * <li>42["message",{NAME:VALUE}] (MixerController.sendValue) keeps the value and sends it on to
 * the other apps; a value set on the console's side goes to all apps in the same form.</li>
 * <li>Every 100 ms 42["message",{"cmd":"VU","data":{...}}]: for each meter key MixerRouting reads
 * (in, fx, sub, aux, ret, mtx, m with pre, gate, comp, dynin, post; vca with pre, post), base64 of
 * one level byte per channel (64 bytes, moving slowly).</li>
 * </ul>
 */
public final class MxrConsole {

    public static final int PORT = 8081;
    private static final String[] METER_KEYS = {"in", "fx", "sub", "aux", "ret", "mtx", "m"};
    private static final String[] METER_KINDS = {"pre", "gate", "comp", "dynin", "post"};

    private final ValueStore values;
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private Server server;
    private ScheduledExecutorService timer;
    private int tick;

    public MxrConsole(ValueStore values) {
        this.values = values;
        values.addListener((key, value) -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put(key, typed(value));
            for (Session s : sessions) send(s, m);
        });
    }

    public void start(String bind) throws Exception {
        org.eclipse.jetty.util.thread.QueuedThreadPool threads = new org.eclipse.jetty.util.thread.QueuedThreadPool();
        threads.setDaemon(true);
        server = new Server(threads);
        ServerConnector connector = new ServerConnector(server);
        connector.setHost(bind);
        connector.setPort(PORT);
        server.addConnector(connector);
        server.setHandler(new WebSocketHandler() {
            @Override
            public void configure(WebSocketServletFactory factory) {
                factory.setCreator((req, resp) -> new Client());
            }
        });
        server.start();
        timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "mxr-meters");
            t.setDaemon(true);
            return t;
        });
        timer.scheduleAtFixedRate(this::sendMeters, 100, 100, TimeUnit.MILLISECONDS);
    }

    public void stop() {
        if (timer != null) timer.shutdownNow();
        try {
            if (server != null) server.stop();
        } catch (Exception ignored) {
        }
    }

    public String describe() {
        return "websocket " + ((ServerConnector) server.getConnectors()[0]).getHost() + ":" + PORT;
    }

    private final class Client extends WebSocketAdapter {
        @Override
        public void onWebSocketConnect(Session session) {
            super.onWebSocketConnect(session);
            sessions.add(session);
        }

        @Override
        public void onWebSocketClose(int status, String reason) {
            sessions.remove(getSession());
            super.onWebSocketClose(status, reason);
        }

        @Override
        public void onWebSocketText(String text) {
            if (text.equals("2")) {
                getRemote().sendStringByFuture("3");
                return;
            }
            if (!text.startsWith("42")) return;
            Object[] packet = (Object[]) JSON.parse(text.substring(2));
            @SuppressWarnings("unchecked")
            Map<String, Object> message = (Map<String, Object>) packet[1];
            Object cmd = message.get("cmd");
            if ("INIT".equals(cmd)) {
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("cmd", "INIT");
                reply.put("id", message.get("id"));
                Map<String, Object> data = new LinkedHashMap<>();
                for (Map.Entry<String, String> e : values.all().entrySet()) data.put(e.getKey(), typed(e.getValue()));
                reply.put("data", data);
                send(getSession(), reply);
            } else if (cmd == null) {
                for (Map.Entry<String, Object> e : message.entrySet()) {
                    values.set(e.getKey(), String.valueOf(e.getValue()), false);
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put(e.getKey(), e.getValue());
                    for (Session s : sessions) {
                        if (s != getSession()) send(s, m);
                    }
                }
            }
        }
    }

    private void sendMeters() {
        if (sessions.isEmpty()) return;
        tick++;
        byte[] levels = new byte[64];
        for (int i = 0; i < levels.length; i++) levels[i] = (byte) ((tick + i * 3) % 100);
        String encoded = Base64.getEncoder().encodeToString(levels);
        Map<String, Object> data = new LinkedHashMap<>();
        for (String key : METER_KEYS) {
            for (String kind : METER_KINDS) data.put(key + "." + kind, encoded);
        }
        data.put("vca.pre", encoded);
        data.put("vca.post", encoded);
        Map<String, Object> vu = new LinkedHashMap<>();
        vu.put("cmd", "VU");
        vu.put("data", data);
        for (Session s : sessions) send(s, vu);
    }

    private static void send(Session s, Map<String, Object> message) {
        if (s.isOpen()) s.getRemote().sendStringByFuture("42[\"message\"," + JSON.toString(message) + "]");
    }

    /** A kept value as the app wrote it: an integer, a decimal number, or else text. */
    private static Object typed(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            try {
                return Double.parseDouble(text);
            } catch (NumberFormatException e2) {
                return text;
            }
        }
    }
}
