package console.ah;

import console.ValueStore;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Console stand-in: one console of the Allen&Heath processor families (SQ, CQ) on port 51321,
 * answering what the app's encoder.SqDiscovery / reader.CqDiscovery, encoder.SqSession,
 * SqClient (a DeviceController with an encoder.ValueWriter) and SqHost send and parse. The app
 * opens two connections one after the other:
 * <ul>
 * <li>the version ask, over the console transport (transport4.Transport), which speaks first: it
 * is answered by an {@link ObjectConsole} whose header reply is the version text;</li>
 * <li>the session (SqSession), which waits for the console to speak first: messages of a 6-byte
 * little-endian header (type, version, length of header and body) and a body. The stand-in greets
 * with an event record (a ParamMessage, command byte 8, of the IntRecord key 37/5: SqHost counts
 * the session synced on the first record it gets) and repeats it every second (after the first
 * second, the family's meter frames follow every 100 ms); a parameter the app
 * writes (the value writer's signal, command byte 1: kind as int, channel and slot as bytes, value
 * as int, little-endian) is kept under "kind/channel/slot" and a value set on the console's side
 * goes out in the same form.</li>
 * </ul>
 * A connection is told apart by whether the app speaks within half a second.
 */
public final class SqConsole {

    public static final int PORT = 51321;

    private final String label;
    private final ValueStore values;
    private final ObjectConsole versionAsk;
    private final List<OutputStream> sessions = new CopyOnWriteArrayList<>();
    private ServerSocket server;
    private volatile boolean running;
    public boolean log = true;
    /**
     * The console's show as a data frame (a message of a type the app's codec makes no command
     * for), or null: sent a second after a session opens and again when a "show/" value changes.
     */
    public java.util.function.Supplier<byte[]> show;
    /** The console's meter frame at a tick (100 ms), or null: sent every tick while a session is open. */
    public java.util.function.IntFunction<byte[]> meters;

    public SqConsole(String label, ValueStore values, String version) {
        this.label = label;
        this.values = values;
        this.versionAsk = new ObjectConsole(label, new ValueStore(), 0, new ObjectConsole.Hooks() {
            @Override
            public byte[] stepReply(Frames.Frame step) {
                return ObjectConsole.zeroText(version);
            }

            @Override
            public byte[] meters(int type, int tick) {
                return null;
            }
        });
        values.addListener((key, value) -> {
            if (show != null && key.startsWith("show/")) {
                for (OutputStream out : sessions) send(out, show.get());
                return;
            }
            byte[] message;
            try {
                message = signal(key, value);
            } catch (RuntimeException e) {
                log("not a \"kind/channel/slot\" key with a number: " + key + " " + value);
                return;
            }
            for (OutputStream out : sessions) send(out, message);
        });
    }

    public void start(String bind) throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName(bind), PORT));
        running = true;
        Thread t = new Thread(this::acceptLoop, label + "-accept");
        t.setDaemon(true);
        t.start();
    }

    public void stop() {
        running = false;
        try {
            if (server != null) server.close();
        } catch (IOException ignored) {
        }
        versionAsk.stop();
    }

    public String describe() {
        return "TCP " + PORT + " (version ask, then session)";
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket s = server.accept();
                s.setTcpNoDelay(true);
                Thread t = new Thread(() -> serve(s), label + "-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try {
            PushbackInputStream in = new PushbackInputStream(s.getInputStream());
            s.setSoTimeout(500);
            int first;
            try {
                first = in.read();
            } catch (SocketTimeoutException e) {
                first = -2;
            }
            s.setSoTimeout(0);
            if (first >= 0) {
                in.unread(first);
                versionAsk.serve(s, in);
                return;
            }
            if (first == -1) return;
            session(s, in);
        } catch (IOException ignored) {
        }
    }

    private void session(Socket s, InputStream in) throws IOException {
        OutputStream out = s.getOutputStream();
        log("app session from " + s.getRemoteSocketAddress());
        sessions.add(out);
        Thread greet = new Thread(() -> {
            for (int tick = 0; running && !s.isClosed(); tick++) {
                if (tick % 10 == 0) send(out, event());
                // the show once the app has taken the session (its first record a second before)
                if (tick == 10 && show != null) send(out, show.get());
                if (tick >= 10 && meters != null) send(out, meters.apply(tick));
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, label + "-greet");
        greet.setDaemon(true);
        greet.start();
        try {
            byte[] header = new byte[6];
            while (readFully(in, header)) {
                ByteBuffer h = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
                int type = h.getShort() & 0xFFFF;
                h.getShort();
                int length = h.getShort() & 0xFFFF;
                byte[] body = new byte[Math.max(0, length - 6)];
                if (!readFully(in, body)) break;
                if (type == 1 && body.length >= 10) {
                    ByteBuffer b = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
                    int kind = b.getInt();
                    int channel = b.get();
                    int slot = b.get();
                    int value = b.getInt();
                    String key = kind + "/" + channel + "/" + slot;
                    values.set(key, String.valueOf(value), false);
                    log("app set " + key + " = " + value);
                } else if (Boolean.getBoolean("console.trace")) {
                    log("<- type " + type + " " + Frames.hex(body));
                }
            }
        } finally {
            sessions.remove(out);
            s.close();
            log("app session closed");
        }
    }

    /** The event record: ParamMessage (command byte 8) of the IntRecord key (37, code 5), value 0. */
    private static byte[] event() {
        ByteBuffer b = ByteBuffer.allocate(6 + 4 + 6).order(ByteOrder.LITTLE_ENDIAN);
        b.putShort((short) 8).putShort((short) 0).putShort((short) 16);
        b.put((byte) 37).putShort((short) 5).put((byte) 0);
        b.putShort((short) 0).putInt(0);
        return b.array();
    }

    /** The value writer's signal for "kind/channel/slot" and a value. */
    private static byte[] signal(String key, String value) {
        String[] p = key.split("/");
        ByteBuffer b = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
        b.putShort((short) 1).putShort((short) 0).putShort((short) 16);
        b.putInt(Integer.parseInt(p[0])).put((byte) Integer.parseInt(p[1]))
                .put((byte) (p.length > 2 ? Integer.parseInt(p[2]) : 0)).putInt(Integer.parseInt(value.trim()));
        return b.array();
    }

    private static void send(OutputStream out, byte[] data) {
        try {
            synchronized (out) {
                out.write(data);
                out.flush();
            }
        } catch (IOException ignored) {
        }
    }

    private static boolean readFully(InputStream in, byte[] buf) throws IOException {
        int n = 0;
        while (n < buf.length) {
            int r = in.read(buf, n, buf.length - n);
            if (r < 0) return false;
            n += r;
        }
        return true;
    }

    void log(String s) {
        if (log) System.out.println(label + ": " + s);
    }
}
