package console;

import console.yamaha.YamahaParameters;
import lorviDex.message2.BasePacket;
import lorviDex.message2.PacketFactory;
import lorviDex.message2.RecordReader;
import lorviDex.message2.TypedPacket;
import lorviDex.message2.Value;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Console stand-in: the Yamaha families (dm3.Dm3Plugin, dm7.Dm7Definition, yamahadesk.YamahaDesk),
 * which share one protocol: yamaha.YamahaDm3Service, device.Device, SessionPacketHandler,
 * PropertyTree, meta.Table, yamaha.ModuleSubscriber and ParameterWriter. The model answered is
 * "console.yamaha.model" (DM3, DM7 or TF1; one at a time, as all three use TCP 50368). Packets are
 * framed and read with the app's own classes (message2.TypedPacket/Value/RecordReader).
 * <ul>
 * <li>Search: the app broadcasts a profile query ("PROF") per model name to UDP 54330; the stand-in
 * (listening on all addresses of this machine) answers the query for its model with that profile,
 * its name ("DM3 stand-in") and its bind address.</li>
 * <li>A module request (property flags 272, the module's name, e.g. "Property" or "Mixing") is
 * answered with the module's declaration (flags 276): the identity fields, the table tree (tag
 * "COL" for a table, "VAL" for a column: name, count, type) and one row of values, little-endian, as
 * meta.Table reads it. "Property" holds Specification/Unit/ProductName, ProtocolVersion and
 * FirmwareVersion; every other module holds the tables of its parameters as the app names them
 * ("Module/Table,i/.../Column,j"), built from console.yamaha.YamahaParameters.</li>
 * <li>A write (flags 273: module, indices, counts, value) is kept under its path; a value set on the
 * console's side goes out as the same packet, flagged 161.</li>
 * <li>"RequestMeter" events are answered with meter datagrams to the app's UDP port 50272, as
 * yamaha.MixerStateParser reads them: 20 header bytes, then records (big-endian id and size, then
 * the payload); the stand-in sends the input levels (id 0x80010000), one byte a channel, the level
 * plus 126.</li>
 * </ul>
 */
public final class YamahaFamily implements Family {

    /** A table (children) or a column (type 0 int, 2 string) of a declaration. */
    static final class Node {
        final String name;
        final int count;
        final int type;
        final List<Node> children;

        Node(String name, int count, int type, List<Node> children) {
            this.name = name;
            this.count = count;
            this.type = type;
            this.children = children;
        }

        boolean isTable() {
            return children != null;
        }

        Node child(String n) {
            for (Node c : children) if (c.name.equals(n)) return c;
            return null;
        }
    }

    private final ValueStore values = new ValueStore();
    private final Map<String, Node> modules = new LinkedHashMap<>();
    private final Map<String, String> keys = new LinkedHashMap<>();
    private final List<OutputStream> apps = new CopyOnWriteArrayList<>();
    private ServerSocket server;
    private String model;

    @Override
    public String name() {
        return "yamaha";
    }

    @Override
    public void start(ConsoleStandIn standIn) throws IOException {
        model = System.getProperty("console.yamaha.model", "DM3");
        String firmware = model.startsWith("TF") ? "V2.0" : model.startsWith("DM7") ? "V1.70" : "V1.13";
        modules.put("Property", table("Property", 1, table("Specification", 1, table("Unit", 1,
                column("ProductName", 1, 2), column("ProtocolVersion", 1, 2), column("FirmwareVersion", 1, 2)))));
        values.set("Property/Specification/Unit/ProductName", model, false);
        values.set("Property/Specification/Unit/ProtocolVersion", "1.0.0", false);
        values.set("Property/Specification/Unit/FirmwareVersion", firmware, false);
        for (String path : model.startsWith("TF") ? YamahaParameters.TF : model.startsWith("DM7") ? YamahaParameters.DM7 : YamahaParameters.DM3) addPath(path);
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName(standIn.bind), Integer.getInteger("console.yamaha.port", 50368)));
        values.addListener((key, value) -> {
            for (OutputStream out : apps) sendValue(out, key, value);
        });
        Thread t = new Thread(this::accept, "yamaha-stand-in");
        t.setDaemon(true);
        t.start();
        search = new DatagramSocket(null);
        search.setReuseAddress(true);
        search.bind(new InetSocketAddress(Integer.getInteger("console.yamaha.searchPort", 54330)));
        bind = standIn.bind;
        Thread s = new Thread(this::answerSearch, "yamaha-search");
        s.setDaemon(true);
        s.start();
    }

    private DatagramSocket search;
    private String bind;

    /**
     * A search query is a profile ("PROF": service type, maker, model id, model name, ...); a query
     * for this model is answered with the same profile carrying the console's name and address.
     */
    private void answerSearch() {
        byte[] buf = new byte[2048];
        while (!search.isClosed()) {
            try {
                DatagramPacket d = new DatagramPacket(buf, buf.length);
                search.receive(d);
                byte[] data = java.util.Arrays.copyOf(d.getData(), d.getLength());
                lorviDex.buffer.ArrayByteBuffer in = new lorviDex.buffer.ArrayByteBuffer(data);
                BasePacket q = RecordReader.readPacket(in);
                q.parse(in);
                if (!(q instanceof lorviDex.message2.ProfileRecord)) continue;
                lorviDex.message2.ProfileRecord query = (lorviDex.message2.ProfileRecord) q;
                if (!query.id.equals(model)) continue;
                lorviDex.message2.ProfileRecord answer = new lorviDex.message2.ProfileRecord(query.serviceType, query.manufacturer,
                        query.id, query.fallbackName, InetAddress.getByName(bind).getAddress(), new byte[6]);
                answer.properties.items.set(4, new Value.StringValue(model + " stand-in"));
                byte[] out = answer.encode().toByteArray();
                search.send(new DatagramPacket(out, out.length, d.getSocketAddress()));
                System.out.println("yamaha: answered search for " + query.id + " from " + d.getSocketAddress());
            } catch (IOException e) {
                return;
            } catch (RuntimeException e) {
                System.out.println("yamaha: bad search datagram: " + e);
            }
        }
    }

    private static Node table(String name, int count, Node... children) {
        return new Node(name, count, -1, new ArrayList<>(List.of(children)));
    }

    private static Node column(String name, int count, int type) {
        return new Node(name, count, type, null);
    }

    /**
     * Adds the nodes of one path ("Mixing/InputChannel,15/Fader/Level"; "$" first for a text value),
     * growing counts to the highest index; a node the app names with an index repeats (count 2 at
     * least), as PropertyTree adds ",i" only then.
     */
    private void addPath(String path) {
        boolean text = path.startsWith("$");
        String[] seg = (text ? path.substring(1) : path).split("/");
        Node node = modules.computeIfAbsent(seg[0], n -> table(n, 1));
        for (int i = 1; i < seg.length; i++) {
            String[] p = seg[i].split(",");
            int count = p.length > 1 ? Math.max(Integer.parseInt(p[1]) + 1, 2) : 1;
            Node c = node.child(p[0]);
            boolean leaf = i == seg.length - 1;
            if (c == null || c.count < count) {
                Node grown = leaf ? column(p[0], count, text ? 2 : 0) : new Node(p[0], count, -1, c == null ? new ArrayList<>() : c.children);
                if (c == null) node.children.add(grown);
                else node.children.set(node.children.indexOf(c), grown);
                c = grown;
            }
            node = c;
        }
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "yamaha-app");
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
            out = s.getOutputStream();
            InputStream in = s.getInputStream();
            apps.add(out);
            System.out.println("yamaha: app connected from " + s.getRemoteSocketAddress() + " (model " + model + ")");
            final OutputStream o = out;
            final InetAddress app = s.getInetAddress();
            RecordReader reader = new RecordReader();
            reader.listener = p -> handle(o, app, p);
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) >= 0) reader.feed(buf, 0, n);
        } catch (IOException | RuntimeException e) {
            System.out.println("yamaha: app left (" + e + ")");
        } finally {
            apps.remove(out);
        }
    }

    private void handle(OutputStream out, InetAddress app, Object o) {
        BasePacket p = (BasePacket) o;
        if (p.properties == null) return;
        int flags = p.properties.flags;
        if (Boolean.getBoolean("console.trace") && !"EEVT".equals(p.type)) System.out.println("yamaha: <- " + p.type + " flags " + flags + " " + p.properties);
        if ("EEVT".equals(p.type)) {
            String event = String.valueOf(p.properties.items.size() > 2 ? p.properties.items.get(2).getValue() : "");
            if (event.equals("RequestMeter")) startMeters(app);
            return;
        }
        if (flags == 272) {
            String module = (String) p.properties.items.get(1).getValue();
            keys.put(module, p.type);
            Node root = modules.get(module);
            if (root == null) {
                System.out.println("yamaha: no module " + module);
                return;
            }
            send(out, declaration(p.type, root));
        } else if (flags == 273) {
            List<Value> items = p.properties.items;
            String root = (String) items.get(1).getValue();
            int[] indices = ((Value.IntArrayValue) items.get(4)).values;
            int[] counts = ((Value.IntArrayValue) items.get(5)).values;
            String path = format(root, indices, counts);
            if (path == null) return;
            Object v = items.get(7).getValue();
            values.set(path, String.valueOf(v), false);
            System.out.println("yamaha: app set " + path + " = " + v);
        }
    }

    /** The path of a node as PropertyTree.formatPath gives it. */
    private String format(String root, int[] indices, int[] counts) {
        Node node = modules.get(root);
        if (node == null) return null;
        StringBuilder path = new StringBuilder(root).append('/');
        for (int i = 0; i < indices.length; i++) {
            if (node.children == null || indices[i] >= node.children.size()) return null;
            node = node.children.get(indices[i]);
            path.append(node.name);
            if (node.count > 1 || counts[i] > 0) path.append(',').append(counts[i]);
            if (i + 1 < indices.length) path.append('/');
        }
        return path.toString();
    }

    /** The indices and counts of a path ("Mixing/InCh,3/Fader/Level"), or null. */
    private int[][] parse(String path) {
        String[] seg = path.split("/");
        Node node = modules.get(seg[0]);
        if (node == null) return null;
        int[] idx = new int[seg.length - 1];
        int[] cnt = new int[seg.length - 1];
        for (int i = 1; i < seg.length; i++) {
            String[] p = seg[i].split(",");
            Node c = node.children == null ? null : node.child(p[0]);
            if (c == null) return null;
            idx[i - 1] = node.children.indexOf(c);
            cnt[i - 1] = p.length > 1 ? Integer.parseInt(p[1]) : 0;
            node = c;
        }
        return new int[][] {idx, cnt};
    }

    private void sendValue(OutputStream out, String path, String value) {
        int[][] ic = parse(path);
        String root = path.split("/")[0];
        if (ic == null || !keys.containsKey(root)) return;
        TypedPacket packet = PacketFactory.newPacket(keys.get(root));
        packet.properties.flags = 273;
        packet.properties.items.add(new Value.UInt16ArrayValue(new int[] {0}));
        packet.properties.items.add(new Value.StringValue(root));
        packet.properties.items.add(new Value.StringValue(root));
        packet.properties.items.add(new Value.UInt16ArrayValue(new int[] {ic[0].length}));
        packet.properties.items.add(new Value.UInt32ArrayValue(ic[0]));
        packet.properties.items.add(new Value.UInt32ArrayValue(ic[1]));
        packet.properties.items.add(new Value.UInt32ArrayValue(new int[] {161}));
        Value v;
        try {
            v = new Value.Int32ArrayValue(new int[] {Integer.parseInt(value)});
        } catch (NumberFormatException e) {
            v = new Value.StringValue(value);
        }
        packet.properties.items.add(v);
        send(out, packet.encode().toByteArray());
    }

    /** The declaration of a module: identity fields, the tree and one row of the kept values. */
    private byte[] declaration(String type, Node root) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        fixed(b, "YPAX", 8);
        fixed(b, root.name, 24);
        fixed(b, "Yamaha", 12);
        fixed(b, model + " stand-in", 36);
        le(b, 0);
        le(b, 0);
        fixed(b, "COL", 4);
        declare(b, root);
        row(b, root, root.name);
        TypedPacket packet = PacketFactory.newPacket(type);
        packet.properties.flags = 276;
        packet.properties.items.add(new Value.UInt16ArrayValue(new int[] {0}));
        packet.properties.items.add(new Value.StringValue(root.name));
        packet.properties.items.add(new Value.StringValue(root.name));
        packet.properties.items.add(new Value.UInt16ArrayValue(new int[] {0}));
        packet.properties.items.add(new Value.UInt32ArrayValue(new int[0]));
        packet.properties.items.add(new Value.UInt32ArrayValue(new int[0]));
        packet.properties.items.add(new Value.UInt32ArrayValue(new int[] {0}));
        packet.properties.items.add(new Value.BytesValue(b.toByteArray()));
        return packet.encode().toByteArray();
    }

    private static void declare(ByteArrayOutputStream b, Node table) {
        fixed(b, table.name, 32);
        le(b, table.count);
        le(b, table.children.size());
        for (Node c : table.children) {
            if (c.isTable()) {
                fixed(b, "COL", 4);
                declare(b, c);
            } else {
                fixed(b, "VAL", 4);
                fixed(b, c.name, 32);
                le(b, c.count);
                le(b, c.type);
                fixed(b, "", 32);
                le(b, 0);
            }
        }
    }

    /** One row of the table at the path (as PropertyTree.collect names the cells): columns first, then sub tables. */
    private void row(ByteArrayOutputStream b, Node table, String path) {
        for (Node c : table.children) {
            if (c.isTable()) continue;
            for (int i = 0; i < c.count; i++) {
                String cell = path + "/" + c.name + (c.count > 1 || i > 0 ? "," + i : "");
                String v = values.get(cell, c.type == 2 ? "" : "0");
                if (c.type == 2) fixed(b, v, 64);
                else le(b, v.contains(".") ? Float.floatToIntBits(Float.parseFloat(v)) : Integer.parseInt(v));
            }
        }
        for (Node t : table.children) {
            if (!t.isTable()) continue;
            for (int i = 0; i < t.count; i++) row(b, t, path + "/" + t.name + (t.count > 1 || i > 0 ? "," + i : ""));
        }
    }

    private static void fixed(ByteArrayOutputStream b, String s, int len) {
        byte[] text = s.getBytes(StandardCharsets.UTF_8);
        byte[] field = new byte[len];
        System.arraycopy(text, 0, field, 0, Math.min(text.length, len - 1));
        b.writeBytes(field);
    }

    private static void le(ByteArrayOutputStream b, int v) {
        b.writeBytes(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(v).array());
    }

    private volatile boolean metering;

    private void startMeters(InetAddress app) {
        if (metering) return;
        metering = true;
        System.out.println("yamaha: meters to " + app.getHostAddress() + ":50272");
        Thread t = new Thread(() -> {
            try (DatagramSocket udp = new DatagramSocket()) {
                int step = 0;
                while (metering && !apps.isEmpty()) {
                    // 20 header bytes, then one record: id 0x80010000 (the input levels), its size,
                    // one byte a channel (the level + 126)
                    ByteBuffer frame = ByteBuffer.allocate(20 + 8 + 72);
                    frame.position(20);
                    frame.putInt(0x80010000).putInt(72);
                    for (int i = 0; i < 72; i++) frame.put((byte) (66 + (step + i) % 60));
                    step++;
                    byte[] data = frame.array();
                    udp.send(new DatagramPacket(data, data.length, app, 50272));
                    Thread.sleep(50);
                }
            } catch (IOException | InterruptedException ignored) {
            } finally {
                metering = false;
            }
        }, "yamaha-meters");
        t.setDaemon(true);
        t.start();
    }

    private void send(OutputStream out, byte[] data) {
        try {
            synchronized (out) {
                out.write(data);
                out.flush();
            }
        } catch (IOException e) {
            apps.remove(out);
        }
    }

    @Override
    public void stop() {
        metering = false;
        if (search != null) search.close();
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
        return "Yamaha " + model + ", tcp 50368 (declarations and values as message2 packets)";
    }
}
