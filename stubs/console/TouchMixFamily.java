package console;

import lorviDex.buffer.LittleEndianBuffer;
import lorviDex.dns.DnsMessage;
import lorviDex.message.EnvelopeMessage;
import lorviDex.message.FileMessage;
import lorviDex.message.FloatArrayMessage;
import lorviDex.message.Message;
import lorviDex.message.MessageHeader;
import lorviDex.message.StationInfoMessage;
import lorviDex.message.StringMessage;
import lorviDex.message2.MessageListener;
import lorviDex.message2.MessageReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Console stand-in: the QSC TouchMix family (touchmix.TouchMixModel), written from connect.Discovery,
 * mixer6.MixerDevice and ConfigStore, connect.MixerConnection and ParamSync; it frames its messages
 * with the app's own message classes (lorviDex.message, message2.MessageReader) and its mDNS answer
 * with dns.DnsMessage. Search and connect: the app asks mDNS (224.0.0.251:5353) for
 * "_ds2inet._tcp.local"; the stand-in answers on every multicast interface of this machine with a
 * PTR, an SRV (its TCP port), a TXT (DeviceType=MicroX16, SWVersion=3.0.9551) and an A record (its
 * bind address). Connection: TCP (port "console.touchmix.port", 50000; the code takes it from the
 * SRV record); the stand-in sends its station info (the app answers with its own), then the file
 * "config.xml": a Config element whose Parameter elements (Index, Instance, Name, value or text)
 * name the parameters, their path being the container names, the instance and the name joined by
 * dots (ConfigStore), e.g. "In 1.Control.0.Fader" as the app's TouchMix console names it. Parameter values travel as envelope messages (index,
 * value) and string messages (index, text) both ways; the app's channel map messages are answered
 * with a float array of as many meter values as the map has entries, with the map's id: 0..1
 * readings that move slowly up and down.
 */
public final class TouchMixFamily implements Family {

    /** The parameters: path (containers.instance.name) to index, in config order. */
    private final Map<String, Integer> index = new LinkedHashMap<>();
    private final Map<Integer, String> names = new LinkedHashMap<>();
    private final ValueStore values = new ValueStore();
    private final List<OutputStream> apps = new CopyOnWriteArrayList<>();
    private final List<MulticastSocket> mdns = new ArrayList<>();
    private ServerSocket server;
    private String bind;
    private int port;
    private volatile boolean running = true;

    @Override
    public String name() {
        return "touchmix";
    }

    @Override
    public void start(ConsoleStandIn standIn) throws IOException {
        bind = standIn.bind;
        port = Integer.getInteger("console.touchmix.port", 50000);
        // the parameters as the app names them (container names, instance, name): the inputs, aux
        // mixes and main of a 16-channel TouchMix
        int next = 1;
        List<String> strips = new ArrayList<>();
        for (int ch = 1; ch <= 16; ch++) strips.add("In " + ch);
        for (int a = 1; a <= 6; a++) strips.add("Aux " + a);
        strips.add("Main");
        for (String strip : strips) {
            add(strip + ".Control.0.Fader", next++, "0.75");
            add(strip + ".Control.0.Mute", next++, "0.0");
            add(strip + ".Control.0.Name", next++, strip);
        }
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName(bind), port));
        values.addListener((key, value) -> {
            for (OutputStream out : apps) send(out, valueMessage(key, value));
        });
        for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (!ni.isUp() || !ni.supportsMulticast()) continue;
            MulticastSocket s = new MulticastSocket(null);
            s.setReuseAddress(true);
            s.bind(new InetSocketAddress(5353));
            s.setNetworkInterface(ni);
            s.joinGroup(new InetSocketAddress(InetAddress.getByName("224.0.0.251"), 5353), ni);
            mdns.add(s);
            daemon(() -> answerMdns(s), "touchmix-mdns-" + ni.getName());
        }
        daemon(this::accept, "touchmix-stand-in");
    }

    private void add(String path, int i, String value) {
        index.put(path, i);
        names.put(i, path);
        values.set(path, value, false);
    }

    private static void daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    private void answerMdns(MulticastSocket s) {
        byte[] buf = new byte[1500];
        while (running) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                s.receive(p);
                byte[] data = new byte[p.getLength()];
                System.arraycopy(p.getData(), 0, data, 0, data.length);
                // a query (not a response) that names the service
                if ((data[2] & 0x80) != 0 || !new String(data, StandardCharsets.ISO_8859_1).contains("_ds2inet")) continue;
                byte[] answer = answer();
                s.send(new DatagramPacket(answer, answer.length, InetAddress.getByName("224.0.0.251"), 5353));
            } catch (IOException e) {
                return;
            }
        }
    }

    private byte[] answer() throws IOException {
        DnsMessage m = new DnsMessage();
        m.response = true;
        m.authoritative = true;
        List<String> service = List.of("_ds2inet", "_tcp", "local");
        List<String> instance = List.of("TouchMix-stand-in", "_ds2inet", "_tcp", "local");
        List<String> host = List.of("touchmix-stand-in", "local");
        m.answers.add(record(service, 12, new DnsMessage.PtrData(instance)));
        DnsMessage.SrvRecord srv = new DnsMessage.SrvRecord();
        srv.port = port;
        srv.target.addAll(host);
        m.answers.add(record(instance, 33, srv));
        m.answers.add(record(instance, 16, new DnsMessage.TextData(List.of("DeviceType=MicroX16", "SWVersion=3.0.9551", "ProtocolVersion=1"))));
        m.answers.add(record(host, 1, new DnsMessage.AddressData(InetAddress.getByName(bind).getAddress())));
        return m.toBytes();
    }

    private static DnsMessage.Record record(List<String> labels, int type, DnsMessage.RecordData data) {
        DnsMessage.Record r = new DnsMessage.Record();
        r.labels.addAll(labels);
        r.type = type;
        r.ttl = 120;
        r.data = data;
        return r;
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                daemon(() -> serve(s), "touchmix-app");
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
            System.out.println("touchmix: app connected from " + s.getRemoteSocketAddress());
            StationInfoMessage hello = new StationInfoMessage(new MessageHeader());
            hello.typeName = "TouchMix";
            hello.instanceName = "TouchMix-stand-in";
            send(out, hello.encode());
            FileMessage config = new FileMessage(new MessageHeader());
            config.name = "config.xml";
            config.comment = "stand-in";
            byte[] xml = configXml().getBytes(StandardCharsets.UTF_8);
            config.payload = new LittleEndianBuffer(xml.length);
            config.payload.writeBytes(xml);
            send(out, config.encode());
            apps.add(out);
            final OutputStream o = out;
            MessageReader reader = new MessageReader(new LittleEndianBuffer(1024));
            reader.listener = new MessageListener() {
                @Override
                public void onMessage(Message msg) {
                    handle(o, msg);
                }

                @Override
                public void onFloatArray(FloatArrayMessage msg) {
                }
            };
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) >= 0) reader.feed(buf, 0, n);
        } catch (IOException e) {
            System.out.println("touchmix: app left (" + e.getMessage() + ")");
        } finally {
            apps.remove(out);
        }
    }

    private void handle(OutputStream out, Message msg) {
        if (Boolean.getBoolean("console.trace") && msg.header.type != 6) System.out.println("touchmix: <- type " + msg.header.type);
        if (msg instanceof EnvelopeMessage) {
            for (EnvelopeMessage.EnvelopePoint p : ((EnvelopeMessage) msg).points) {
                String path = names.get(p.index);
                if (path == null) continue;
                values.set(path, String.valueOf(p.value), false);
                System.out.println("touchmix: app set " + path + " = " + p.value);
            }
        } else if (msg instanceof StringMessage) {
            String path = names.get(((StringMessage) msg).type);
            if (path == null) return;
            values.set(path, ((StringMessage) msg).text, false);
            System.out.println("touchmix: app set " + path + " = " + ((StringMessage) msg).text);
        } else if (msg instanceof lorviDex.message.ChannelMapMessage) {
            lorviDex.message.ChannelMapMessage map = (lorviDex.message.ChannelMapMessage) msg;
            FloatArrayMessage meters = new FloatArrayMessage(new MessageHeader());
            meters.id = map.mapId;
            meters.values = new float[map.entries.size()];
            // 0..1 readings moving up and down about 0.5 (the app shows a level as -40..0 dB)
            long tick = System.currentTimeMillis() / 100;
            for (int i = 0; i < meters.values.length; i++) meters.values[i] = (float) (0.5 + 0.4 * Math.sin((tick + i * 3) / 10.0));
            send(out, meters.encode());
        }
    }

    /** A value as the message of its kind: a number as an envelope point, a text as a string message. */
    private byte[] valueMessage(String path, String value) {
        Integer i = index.get(path);
        if (i == null) return new byte[0];
        try {
            float f = Float.parseFloat(value);
            EnvelopeMessage e = new EnvelopeMessage(new MessageHeader());
            e.flag = 8;
            e.points = new EnvelopeMessage.EnvelopePoint[] {new EnvelopeMessage.EnvelopePoint(i, 0, f)};
            return e.encode();
        } catch (NumberFormatException e) {
            StringMessage m = new StringMessage(new MessageHeader());
            m.type = i;
            m.text = value;
            return m.encode();
        }
    }

    /** Each Parameter inside its containers: "In 1.Control.0.Fader" is In 1 / Control / Instance 0, Name Fader. */
    private String configXml() {
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\"?>\n<Config Version=\"3.0.9551\">\n");
        for (var e : index.entrySet()) {
            String[] p = e.getKey().split("\\.");
            for (int i = 0; i < p.length - 2; i++) x.append("<Group Name=\"").append(p[i]).append("\">");
            String v = values.get(e.getKey());
            boolean number = v.matches("-?[0-9.]+");
            x.append("<Parameter Index=\"").append(e.getValue()).append("\" Instance=\"").append(p[p.length - 2])
                    .append("\" Name=\"").append(p[p.length - 1]).append(number ? "\" value=\"" : "\" text=\"").append(v).append("\"/>");
            for (int i = 0; i < p.length - 2; i++) x.append("</Group>");
            x.append("\n");
        }
        return x.append("</Config>\n").toString();
    }

    private void send(OutputStream out, byte[] data) {
        if (data.length == 0) return;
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
        running = false;
        for (MulticastSocket s : mdns) s.close();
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
        return "QSC TouchMix, tcp " + port + ", mDNS _ds2inet on 224.0.0.251:5353 (" + mdns.size() + " interfaces)";
    }
}
