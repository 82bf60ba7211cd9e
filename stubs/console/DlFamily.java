package console;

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
 * Console stand-in: the Mackie DL family (dl.device.MackieDlDriver), written from
 * device3.DeviceDiscovery, DeviceConnection, MixerSession, ShowLoader and ParameterWriter, with the
 * frame of protocol.Header / Packet: a start byte 0xAB, the target, the payload length in words, the
 * flags (bit 0 a response, bit 1 a write, bit 3 a meter frame), the command, a 16-bit checksum, then
 * the payload words and 4 trailing bytes. TCP port 50001. Answers: heartbeat (command 1) with a bare
 * response header; the model request (3) with the model id (5, Dl32R; value "model") and the info
 * request (4) with major and revision (4 and 0x0106: "4.1.6", the Dl32R target's version); the
 * loader's request 6 [6] with the kept values as value arrays (command 19, type word: namespace in
 * bits 8-15, 0 plain, 2 "/cfg/", 3 "/show/"; start index; count; values), its request 7 [6] with 7
 * [1, 6] (the data is taken), the show request (12) with the show info (title, snapshot names, route
 * switch states, as protocol.ShowInfoParser reads). The app's writes (command 19: flags, index,
 * value word; 24: a name) are kept under "index", "/cfg/index", "/show/index" or "/name/index", as
 * the raw word (a float as its bits). A value set on the console's side goes out as a one-value
 * array. No meter frames: their size is the model's layout signature (dl.ui.DeviceSignature), which
 * the stand-in does not know.
 */
public final class DlFamily implements Family {

    private final ValueStore values = new ValueStore();
    private final List<OutputStream> apps = new CopyOnWriteArrayList<>();
    private ServerSocket server;
    private int port;

    @Override
    public String name() {
        return "dl";
    }

    @Override
    public void start(ConsoleStandIn standIn) throws IOException {
        port = Integer.getInteger("console.dl.port", 50001);
        values.set("model", "5", false);
        // channel 1's first value, so that the first value array holds one value
        values.set("0", "0", false);
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName(standIn.bind), port));
        values.addListener((key, value) -> {
            for (OutputStream out : apps) sendValue(out, key, value);
        });
        Thread t = new Thread(this::accept, "dl-stand-in");
        t.setDaemon(true);
        t.start();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "dl-app");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        OutputStream out = null;
        try (s) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            out = s.getOutputStream();
            apps.add(out);
            System.out.println("dl: app connected from " + s.getRemoteSocketAddress());
            while (true) {
                if (in.readUnsignedByte() != 0xAB) continue;
                int target = in.readUnsignedByte();
                int words = in.readUnsignedShort();
                int flags = in.readUnsignedByte();
                int command = in.readUnsignedByte();
                in.readUnsignedShort();
                byte[] payload = new byte[words > 0 ? words * 4 : 0];
                in.readFully(payload);
                if (words > 0) in.readInt();
                handle(out, target, flags, command, ByteBuffer.wrap(payload));
            }
        } catch (IOException e) {
            System.out.println("dl: app left (" + e.getMessage() + ")");
        } finally {
            apps.remove(out);
        }
    }

    private void handle(OutputStream out, int target, int flags, int command, ByteBuffer p) throws IOException {
        if (Boolean.getBoolean("console.trace")) System.out.println("dl: <- cmd " + command + " flags " + flags + " words " + p.capacity() / 4);
        if ((flags & 1) != 0) return; // an acknowledgement
        switch (command) {
            case 1 -> send(out, target, 1, command, null);
            case 3 -> send(out, target, 1, command, words(Integer.parseInt(values.get("model", "5"))));
            case 4 -> send(out, target, 1, command, words(4, 0x0106));
            case 6 -> {
                send(out, target, 1, command, null);
                if (p.capacity() >= 4 && p.getInt(0) == 6) sendAll(out);
            }
            case 7 -> {
                if (p.capacity() >= 4 && p.getInt(0) == 6) send(out, 0, 1, 7, words(1, 6));
                else send(out, target, 1, command, null);
            }
            case 12 -> sendShowInfo(out);
            case 19 -> {
                int f = p.getInt(0);
                String prefix = f == 0x10200 ? "/cfg/" : f == 0x10300 ? "/show/" : "";
                String key = prefix + p.getInt(4);
                String value = String.valueOf(p.getInt(8));
                values.set(key, value, false);
                System.out.println("dl: app set " + key + " = " + value + " (as float " + Float.intBitsToFloat(p.getInt(8)) + ")");
                send(out, target, 1, command, null);
            }
            case 24 -> {
                int end = 8;
                while (end < p.capacity() && p.get(end) != 0) end++;
                String name = new String(p.array(), 8, end - 8, StandardCharsets.UTF_8);
                values.set("/name/" + p.getInt(4), name, false);
                System.out.println("dl: app set /name/" + p.getInt(4) + " = " + name);
                send(out, target, 1, command, null);
            }
            default -> send(out, target, 1, command, null);
        }
    }

    /** All kept values, one array per value (a value array holds a run of indexes). */
    private void sendAll(OutputStream out) {
        for (var e : values.all().entrySet()) {
            if (!e.getKey().equals("model")) sendValue(out, e.getKey(), e.getValue());
        }
    }

    private void sendValue(OutputStream out, String key, String value) {
        try {
            if (key.startsWith("/name/")) {
                byte[] name = (value + "\0").getBytes(StandardCharsets.UTF_8);
                ByteBuffer b = ByteBuffer.allocate(8 + name.length);
                b.putInt((1 << 16) | (5 << 8)).putInt(Integer.parseInt(key.substring(6))).put(name);
                send(out, 0, 0, 24, b.array());
                return;
            }
            int ns = key.startsWith("/cfg/") ? 2 : key.startsWith("/show/") ? 3 : 0;
            int index = Integer.parseInt(key.substring(key.lastIndexOf('/') + 1));
            int word = value.contains(".") ? Float.floatToIntBits(Float.parseFloat(value)) : Integer.parseInt(value);
            send(out, 0, 0, 19, words(ns << 8, index, 1, word));
        } catch (IOException | RuntimeException e) {
            System.out.println("dl: could not send " + key + ": " + e);
        }
    }

    private void sendShowInfo(OutputStream out) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(256);
        b.put("Stand-in show\0".getBytes(StandardCharsets.UTF_8));
        b.putInt(1).put("Snapshot 1\0".getBytes(StandardCharsets.UTF_8));
        int toggles = 64;
        b.putInt(toggles);
        for (int i = 0; i < toggles; i++) b.put((byte) 0);
        byte[] payload = new byte[b.position()];
        b.flip().get(payload);
        send(out, 0, 2, 12, payload);
    }

    private static byte[] words(int... w) {
        ByteBuffer b = ByteBuffer.allocate(w.length * 4);
        for (int v : w) b.putInt(v);
        return b.array();
    }

    /** One frame: header, payload padded to words, 4 trailing bytes (the payload's byte sum). */
    private static void send(OutputStream out, int target, int flags, int command, byte[] payload) throws IOException {
        int words = payload == null ? 0 : (payload.length + 3) / 4;
        ByteBuffer b = ByteBuffer.allocate(8 + (words > 0 ? words * 4 + 4 : 0));
        b.put((byte) 0xAB).put((byte) target).putShort((short) words).put((byte) flags).put((byte) command);
        int sum = 0;
        for (int i = 1; i < 6; i++) sum += b.get(i) & 0xff;
        b.putShort((short) sum);
        if (words > 0) {
            int psum = 0;
            for (byte x : payload) psum += x & 0xff;
            b.put(payload);
            b.position(8 + words * 4);
            b.putInt(psum);
        }
        synchronized (out) {
            out.write(b.array());
            out.flush();
        }
    }

    @Override
    public void stop() {
        try {
            if (server != null) server.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    public ValueStore values() {
        return values;
    }

    @Override
    public String describe() {
        return "Mackie DL, tcp " + port + " (0xAB frames; model " + values.get("model") + ")";
    }
}
