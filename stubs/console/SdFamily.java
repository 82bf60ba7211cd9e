package console;

import console.osc.OscPacket;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Console stand-in: the Digico SD family (sd2.SdDriver), written from connection.MixerConnection,
 * MixerConfigRequest and call.CallCodec. The app sends OSC-style datagrams (address, type tags, big
 * endian arguments; console.osc.OscPacket) from its port "rxP" (9001) to the console's port "txP" (8001): "/Console/Name/?"
 * is answered with "/Console/Name" and the console's name (string), "/Console/Channels/?" with the
 * seven channel counts the config request waits for ("/Console/Input_Channels" ... as ints). Any
 * other address with a value is kept; "ADDRESS/?" is answered with the kept value. A value set on
 * the console's side goes to the apps that asked. The app's SD console (mixer17.MixerDevice) holds
 * no channels and sends nothing after the config, so no meters are sent.
 */
public final class SdFamily implements Family {

    static final String[] CHANNELS = {"/Console/Input_Channels", "/Console/Aux_Outputs", "/Console/Group_Outputs",
            "/Console/Control_Groups", "/Console/Matrix_Inputs", "/Console/Matrix_Outputs", "/Console/Talkback_Outputs"};

    private final ValueStore values = new ValueStore();
    private final Set<SocketAddress> apps = new CopyOnWriteArraySet<>();
    private DatagramSocket socket;
    private Thread thread;
    private int port;

    @Override
    public String name() {
        return "sd";
    }

    @Override
    public void start(ConsoleStandIn standIn) throws IOException {
        port = Integer.getInteger("console.sd.port", 8001);
        values.set("/Console/Name", "SD stand-in", false);
        int[] counts = {48, 16, 8, 8, 8, 8, 2};
        for (int i = 0; i < CHANNELS.length; i++) values.set(CHANNELS[i], "i" + counts[i], false);
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(standIn.bind), port));
        values.addListener((key, value) -> {
            for (SocketAddress app : apps) send(key, value, app);
        });
        thread = new Thread(this::receive, "sd-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    private void receive() {
        byte[] buf = new byte[2048];
        while (!socket.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                socket.receive(p);
                OscPacket in = OscPacket.decode(p.getData(), p.getLength());
                if (in != null) handle(in, p.getSocketAddress());
            } catch (IOException e) {
                return;
            } catch (RuntimeException e) {
                System.out.println("sd: bad datagram: " + e);
            }
        }
    }

    private void handle(OscPacket in, SocketAddress from) {
        if (Boolean.getBoolean("console.trace")) System.out.println("sd: <- " + in + " from " + from);
        apps.add(from);
        if (in.name.endsWith("/?")) {
            String path = in.name.substring(0, in.name.length() - 2);
            if (path.equals("/Console/Channels")) {
                for (String c : CHANNELS) send(c, values.get(c), from);
            } else if (values.get(path) != null) {
                send(path, values.get(path), from);
            }
            return;
        }
        if (in.tags.length() != 1) return;
        // kept as the type tag and the value, e.g. "f0.5"
        String value = in.tags + in.args.get(0);
        values.set(in.name, value, false);
        System.out.println("sd: app set " + in.name + " = " + value);
    }

    /** Sends a kept value: "i12", "f0.5" or "stext" (a value typed on the console without a tag is a string). */
    private void send(String address, String value, SocketAddress to) {
        char t = value.isEmpty() ? 's' : value.charAt(0);
        String v = "ifs".indexOf(t) < 0 ? value : value.substring(1);
        if ("ifs".indexOf(t) < 0) t = 's';
        Object arg = t == 'i' ? (Object) Integer.parseInt(v) : t == 'f' ? (Object) Float.parseFloat(v) : v;
        byte[] out = OscPacket.of(address, String.valueOf(t), arg).encode();
        try {
            socket.send(new DatagramPacket(out, out.length, to));
        } catch (IOException e) {
            System.out.println("sd: send failed: " + e);
        }
    }

    @Override
    public void stop() {
        if (socket != null) socket.close();
    }

    @Override
    public ValueStore values() {
        return values;
    }

    @Override
    public String describe() {
        return "Digico SD, udp " + port + " (OSC-style; /Console/Name, /Console/Channels)";
    }
}
