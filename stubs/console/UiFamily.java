package console;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Console stand-in: the Soundcraft Ui family (ui2.UiPlugin), written from uiremote.DeviceLink,
 * TelemetryClient, SessionController, SerialSender and ProtocolCodec. Search: the app broadcasts
 * "helloui-v1!" to UDP 8088; the stand-in answers with JSON (model, serial, urls), the first url
 * naming its address. The search socket listens on all addresses of this machine (a broadcast to
 * the interface's broadcast address reaches no socket bound to 127.0.0.1). Connection: TCP port 80;
 * the app sends "GET /raw ..."; the stand-in answers with an HTTP header, then text lines
 * "SETS^model^Ui24", "SETS^firmware^3.4.0" and every kept value ("SETD^key^number" or
 * "SETS^key^text"). The app's lines "SETD^key^value" / "SETS^key^value" are kept; a bare key is
 * answered with its value; "ALIVE" and other commands are only read. Meters: "VU2^" and base64 of the
 * layout SessionController reads (8 count bytes, then 6 bytes per input, 2 aux, 7 per group and FX
 * return, 5 per mix and main, 2 aux), every 100 ms.
 */
public final class UiFamily implements Family {

    static final int INPUTS = 32, GROUPS = 8, FX = 6, MIXES = 12, MAINS = 4;

    private final ValueStore values = new ValueStore();
    private final List<OutputStream> apps = new CopyOnWriteArrayList<>();
    private ServerSocket server;
    private DatagramSocket search;
    private int port;
    private String bind;
    private volatile boolean running = true;

    @Override
    public String name() {
        return "ui";
    }

    @Override
    public void start(ConsoleStandIn standIn) throws IOException {
        bind = standIn.bind;
        port = Integer.getInteger("console.ui.port", 80);
        values.set("model", "Ui24", false);
        values.set("firmware", "3.4.0", false);
        values.set("i.0.mix", "0.5", false);
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName(bind), port));
        search = new DatagramSocket(null);
        search.setReuseAddress(true);
        search.bind(new InetSocketAddress(Integer.getInteger("console.ui.searchPort", 8088)));
        values.addListener((key, value) -> {
            for (OutputStream out : apps) write(out, line(key, value));
        });
        daemon(this::accept, "ui-stand-in");
        daemon(this::answerSearch, "ui-search");
        daemon(this::meters, "ui-meters");
    }

    private static void daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    private void answerSearch() {
        byte[] buf = new byte[512];
        while (!search.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                search.receive(p);
                if (!new String(p.getData(), 0, p.getLength(), StandardCharsets.US_ASCII).startsWith("helloui")) continue;
                String json = "{\"model\":\"" + values.get("model") + "\",\"serial\":\"SI-0001\",\"urls\":[\"http://" + bind + ":" + port + "/\"]}";
                byte[] out = json.getBytes(StandardCharsets.UTF_8);
                search.send(new DatagramPacket(out, out.length, p.getSocketAddress()));
                System.out.println("ui: answered search from " + p.getSocketAddress());
            } catch (IOException e) {
                return;
            }
        }
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                daemon(() -> serve(s), "ui-app");
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        OutputStream out = null;
        try (s) {
            InputStream in = s.getInputStream();
            out = s.getOutputStream();
            StringBuilder header = new StringBuilder();
            while (!header.toString().endsWith("\r\n\r\n")) {
                int c = in.read();
                if (c < 0) return;
                header.append((char) c);
            }
            System.out.println("ui: app connected from " + s.getRemoteSocketAddress() + ": " + header.toString().trim());
            StringBuilder first = new StringBuilder("HTTP/1.1 200 OK\r\n\r\n");
            first.append(line("model", values.get("model"))).append(line("firmware", values.get("firmware")));
            for (var e : values.all().entrySet()) {
                if (!e.getKey().equals("model") && !e.getKey().equals("firmware")) first.append(line(e.getKey(), e.getValue()));
            }
            write(out, first.toString());
            apps.add(out);
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = in.read()) >= 0) {
                if (c != '\n') {
                    line.append((char) c);
                    continue;
                }
                handle(out, new String(line.toString().getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                line.setLength(0);
            }
        } catch (IOException e) {
            System.out.println("ui: app left (" + e.getMessage() + ")");
        } finally {
            apps.remove(out);
        }
    }

    private void handle(OutputStream out, String line) {
        if (Boolean.getBoolean("console.trace") && !line.equals("ALIVE")) System.out.println("ui: <- " + line);
        String[] p = line.split("\\^", 3);
        if (p.length == 3 && (p[0].equals("SETD") || p[0].equals("SETS"))) {
            values.set(p[1], p[2], false);
            System.out.println("ui: app set " + p[1] + " = " + p[2]);
        } else if (p.length == 1 && values.get(p[0]) != null) {
            write(out, line(p[0], values.get(p[0])));
        }
    }

    /** SETD for a number, SETS for text. */
    static String line(String key, String value) {
        try {
            Float.parseFloat(value);
            return "SETD^" + key + "^" + value + "\n";
        } catch (NumberFormatException e) {
            return "SETS^" + key + "^" + value + "\n";
        }
    }

    private void write(OutputStream out, String text) {
        try {
            synchronized (out) {
                out.write(text.getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
        } catch (IOException e) {
            apps.remove(out);
        }
    }

    /** Level bytes: 240 is 0 dB, 0 is -80 dB (ProtocolCodec.decodeLevel); a slow sweep. */
    private void meters() {
        int step = 0;
        while (running) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
            if (apps.isEmpty()) continue;
            byte level = (byte) (120 + (step++ % 100));
            byte[] vu = new byte[8 + 6 * INPUTS + 6 * 2 + 7 * GROUPS + 7 * FX + 5 * MIXES + 5 * MAINS + 6 * 2];
            vu[0] = INPUTS;
            vu[2] = GROUPS;
            vu[3] = FX;
            vu[4] = MIXES;
            vu[6] = MAINS;
            for (int i = 8; i < vu.length; i++) vu[i] = level;
            String text = "VU2^" + Base64.getEncoder().encodeToString(vu) + "\n";
            for (OutputStream out : apps) write(out, text);
        }
    }

    @Override
    public void stop() {
        running = false;
        search.close();
        try {
            server.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    public ValueStore values() {
        return values;
    }

    @Override
    public String describe() {
        return "Soundcraft Ui, tcp " + port + " (text lines), search udp 8088 (all addresses)";
    }
}
