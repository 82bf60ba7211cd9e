package console.ah;

import console.ValueStore;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Console stand-in: one console of the Allen&Heath Qu family, answering what the app's
 * io.MixerConnection, io.MixerSession, io.InitSequence and io.ParameterSink send and parse, on TCP
 * port 50500 (MixerSession.PORT). A message is its type (one byte), the length of its body (two
 * bytes, big-endian) and the body:
 * <ul>
 * <li>0, the connect request (the app's UDP port), is taken;</li>
 * <li>3, the request that opens the session, is answered with the identity, type 1: the model's
 * kind (MixerConnection: 1 is a Qu16) and the version text, which MixerConnection reports as the
 * firmware;</li>
 * <li>2, a channel parameter (bus, channel, number and sub index as two bytes, value as four) is
 * kept under "bus/channel/number/sub"; a value set on the console's side goes out in the same
 * form;</li>
 * <li>5, a channel name (bus, index as two bytes, name) is kept under "#chName/bus/index";</li>
 * <li>any other type asks for an item (InitSequence): it is answered with the item of that type and
 * bus, with no data.</li>
 * </ul>
 */
public final class QuConsole {

    public static final int PORT = 50500;

    private final String label;
    private final ValueStore values;
    private final int kind;
    private final String version;
    private final List<OutputStream> clients = new CopyOnWriteArrayList<>();
    private ServerSocket server;
    private volatile boolean running;
    public boolean log = true;

    public QuConsole(String label, ValueStore values, int kind, String version) {
        this.label = label;
        this.values = values;
        this.kind = kind;
        this.version = version;
        values.addListener((key, value) -> {
            byte[] message;
            try {
                message = channel(key, value);
            } catch (RuntimeException e) {
                log("not a \"bus/channel/number/sub\" key with a number: " + key + " " + value);
                return;
            }
            for (OutputStream out : clients) send(out, message);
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
    }

    public String describe() {
        return "TCP " + PORT;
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
        OutputStream out;
        try {
            out = s.getOutputStream();
        } catch (IOException e) {
            return;
        }
        clients.add(out);
        log("app connected from " + s.getRemoteSocketAddress());
        try (DataInputStream in = new DataInputStream(s.getInputStream())) {
            while (true) {
                int type = in.read();
                if (type < 0) break;
                byte[] body = new byte[in.readUnsignedShort()];
                in.readFully(body);
                onMessage(out, type, ByteBuffer.wrap(body));
            }
        } catch (IOException ignored) {
        } finally {
            clients.remove(out);
            try {
                s.close();
            } catch (IOException ignored) {
            }
            log("app disconnected");
        }
    }

    private void onMessage(OutputStream out, int type, ByteBuffer body) {
        if (Boolean.getBoolean("console.trace")) log("<- type " + type + " " + Frames.hex(body.array()));
        switch (type) {
            case 0:
                return;
            case 3:
                byte[] text = version.getBytes(StandardCharsets.UTF_8);
                send(out, frame(1, ByteBuffer.allocate(1 + text.length).put((byte) kind).put(text).array()));
                return;
            case 2:
                if (body.remaining() < 10) return;
                String key = body.get() + "/" + body.get() + "/" + (body.getShort() & 0xFFFF) + "/" + (body.getShort() & 0xFFFF);
                int value = body.getInt();
                values.set(key, String.valueOf(value), false);
                log("app set " + key + " = " + value);
                return;
            case 5:
                if (body.remaining() < 3) return;
                String name = "#chName/" + body.get() + "/" + (body.getShort() & 0xFFFF);
                byte[] rest = new byte[body.remaining()];
                body.get(rest);
                values.set(name, new String(rest, StandardCharsets.UTF_8), false);
                log("app set " + name + " = " + values.get(name));
                return;
            default:
                send(out, frame(type, new byte[] {body.hasRemaining() ? body.get() : 0}));
        }
    }

    /** The channel parameter message for "bus/channel/number[/sub]" and a value. */
    private static byte[] channel(String key, String value) {
        String[] p = key.split("/");
        return frame(2, ByteBuffer.allocate(10).put((byte) Integer.parseInt(p[0])).put((byte) Integer.parseInt(p[1]))
                .putShort((short) Integer.parseInt(p[2])).putShort((short) (p.length > 3 ? Integer.parseInt(p[3]) : 0))
                .putInt(Integer.parseInt(value.trim())).array());
    }

    private static byte[] frame(int type, byte[] body) {
        return ByteBuffer.allocate(3 + body.length).put((byte) type).putShort((short) body.length).put(body).array();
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

    void log(String s) {
        if (log) System.out.println(label + ": " + s);
    }
}
