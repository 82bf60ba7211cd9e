package console.wing;

import console.ValueStore;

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
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Console stand-in: a Wing console as the app's wingdiscovery code asks and parses it, on port 2222
 * (wingdiscovery.DiscoveryClient's UDP port; session.Session's TCP port):
 * <ul>
 * <li>UDP: any datagram (the discovery query is an empty one) is answered with the text
 * "WING,address,name,model,firmware,version": DiscoveryClient splits it at commas and reads name,
 * model, firmware and its last field; WingDeviceConnection hands the last field on as the version
 * the firmware is picked by (WingDefinition.getProtocolMap), so it is the firmware again.</li>
 * <li>TCP: the stream is cut into channels as the app writes them (frame.FrameCodec, read back by
 * wingchannel.WingChannel): 0xDF then 0xD0|n selects channel n, 0xDF 0x00 is a plain 0xDF. Channel 3
 * carries the app's datagram port (0xD3, two bytes). Channel 1 carries values in the app's token
 * layout (lorviDex.token: a marker 0xD7 with a 4-byte id, then one value token: int 0xD5, long
 * 0xD6, float 0xD8, string 0xDB with a 2-byte length, null 0xDF, ...). Each value is kept under its
 * id, as a number in text. The preamble 0xDA 0xDC (WingParameters.preamble, the keep-alive
 * handshake) is answered with the end token 0xDE on channel 1, which completes
 * wingdiscovery.SessionTask. A request (an empty list 0xDD 0 0, message.RequestMessage) is
 * answered with the kept value under its id, sent as a list (0xDD, 2-byte length, then the
 * value's token), the form Connection hands to the indexed parameter.</li>
 * <li>A value set on the console's side (key: the id as a number) is sent to the connected apps
 * under its marker, as a plain value; the app then asks for it as a list.</li>
 * </ul>
 */
public final class WingConsole {

    public static final int PORT = 2222;

    private final ValueStore values;
    private final String version;
    private final Map<String, byte[]> tokens = new ConcurrentHashMap<>();
    private final List<OutputStream> clients = new CopyOnWriteArrayList<>();
    private DatagramSocket udp;
    private ServerSocket tcp;

    public WingConsole(String version, ValueStore values) {
        this.version = version;
        this.values = values;
        values.addListener((key, value) -> {
            byte[] token = tokenOf(value);
            tokens.put(key, token);
            byte[] out = frame(marker(Integer.parseInt(key)), token);
            for (OutputStream o : clients) write(o, out);
        });
    }

    public void start(String bind) throws IOException {
        InetAddress address = InetAddress.getByName(bind);
        udp = new DatagramSocket(new InetSocketAddress(address, PORT));
        tcp = new ServerSocket();
        tcp.bind(new InetSocketAddress(address, PORT));
        daemon("wing-udp", this::answerSearch);
        daemon("wing-tcp", this::accept);
    }

    public void stop() {
        if (udp != null) udp.close();
        try {
            if (tcp != null) tcp.close();
        } catch (IOException ignored) {
        }
        for (OutputStream o : clients) {
            try {
                o.close();
            } catch (IOException ignored) {
            }
        }
    }

    public String describe() {
        return "UDP+TCP " + tcp.getInetAddress().getHostAddress() + ":" + PORT + " (Wing " + version + ")";
    }

    private static void daemon(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    private void answerSearch() {
        byte[] buf = new byte[1500];
        while (!udp.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                udp.receive(p);
                byte[] reply = ("WING," + p.getAddress().getHostAddress() + ",wing-stand-in,wing," + version + "," + version)
                        .getBytes(StandardCharsets.US_ASCII);
                udp.send(new DatagramPacket(reply, reply.length, p.getSocketAddress()));
            } catch (SocketException e) {
                return;
            } catch (IOException e) {
                System.err.println("wing: " + e);
            }
        }
    }

    private void accept() {
        while (!tcp.isClosed()) {
            try {
                Socket s = tcp.accept();
                daemon("wing-client", () -> serve(s));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Reads the app's stream: channel switches, the port header on channel 3, tokens on channel 1. */
    private void serve(Socket s) {
        OutputStream out = null;
        try (s) {
            InputStream in = s.getInputStream();
            out = s.getOutputStream();
            clients.add(out);
            ByteArrayOutputStream channel1 = new ByteArrayOutputStream();
            int channel = 0;
            boolean escape = false;
            int b;
            while ((b = in.read()) >= 0) {
                if (escape) {
                    escape = false;
                    if (b >= 0xD0 && b <= 0xDE) {
                        channel = b & 0x0F;
                        continue;
                    }
                    if (channel == 1) channel1.write(0xDF);
                    if (b == 0) {
                        if (channel == 1) channel1 = consume(channel1, out);
                        continue;
                    }
                }
                if (b == 0xDF) {
                    escape = true;
                } else if (channel == 1) {
                    channel1.write(b);
                    channel1 = consume(channel1, out);
                }
            }
        } catch (IOException ignored) {
        } finally {
            clients.remove(out);
        }
    }

    private int id;

    /** Takes every whole token from the start of the buffer; returns what is left. */
    private ByteArrayOutputStream consume(ByteArrayOutputStream buffer, OutputStream out) {
        byte[] data = buffer.toByteArray();
        int pos = 0;
        while (pos < data.length) {
            int type = data[pos] & 0xFF;
            if (type == 0xDA && pos + 1 < data.length && (data[pos + 1] & 0xFF) == 0xDC) {
                write(out, frame(new byte[] {(byte) 0xDE}));
                pos += 2;
                continue;
            }
            int length = length(data, pos);
            if (length < 0 || pos + length > data.length) break;
            byte[] token = java.util.Arrays.copyOfRange(data, pos, pos + length);
            pos += length;
            if (type == 0xD7) {
                id = ByteBuffer.wrap(token, 1, 4).getInt();
            } else if (type == 0xDD && token.length == 3) {
                byte[] kept = tokens.get(String.valueOf(id));
                if (kept == null) kept = tokenOf("0");
                byte[] list = ByteBuffer.allocate(3 + kept.length).put((byte) 0xDD).putShort((short) kept.length).put(kept).array();
                write(out, frame(marker(id), list));
            } else {
                tokens.put(String.valueOf(id), token);
                values.set(String.valueOf(id), textOf(token), false);
            }
        }
        ByteArrayOutputStream rest = new ByteArrayOutputStream();
        rest.write(data, pos, data.length - pos);
        return rest;
    }

    /** The whole length of the token at pos (type byte included), or -1 while its header is incomplete. */
    private static int length(byte[] data, int pos) {
        return switch (data[pos] & 0xFF) {
            case 0xD7, 0xD5, 0xD8 -> 5;
            case 0xD6, 0xD9 -> 9;
            case 0xD3 -> 2;
            case 0xD4, 0xDA -> 3;
            case 0xD1, 0xD2, 0xDE, 0xDF -> 1;
            case 0xDB, 0xDC, 0xDD, 0xD0 -> pos + 2 < data.length ? 3 + (((data[pos + 1] & 0xFF) << 8) | (data[pos + 2] & 0xFF)) : -1;
            default -> 1;
        };
    }

    private static String textOf(byte[] token) {
        ByteBuffer b = ByteBuffer.wrap(token, 1, token.length - 1);
        return switch (token[0] & 0xFF) {
            case 0xD5 -> String.valueOf(b.getInt());
            case 0xD6 -> String.valueOf(b.getLong());
            case 0xD8 -> String.valueOf(b.getFloat());
            case 0xD3 -> String.valueOf(b.get());
            case 0xD4 -> String.valueOf(b.getShort());
            case 0xDB -> new String(token, 3, token.length - 3, StandardCharsets.UTF_8);
            case 0xDF -> "";
            default -> java.util.HexFormat.of().formatHex(token);
        };
    }

    /** A value typed on the console's side: an int, a float, or else a string. */
    private static byte[] tokenOf(String text) {
        try {
            return ByteBuffer.allocate(5).put((byte) 0xD5).putInt(Integer.parseInt(text)).array();
        } catch (NumberFormatException e) {
            try {
                return ByteBuffer.allocate(5).put((byte) 0xD8).putFloat(Float.parseFloat(text)).array();
            } catch (NumberFormatException e2) {
                byte[] s = text.getBytes(StandardCharsets.UTF_8);
                return ByteBuffer.allocate(3 + s.length).put((byte) 0xDB).putShort((short) s.length).put(s).array();
            }
        }
    }

    private static byte[] marker(int id) {
        return ByteBuffer.allocate(5).put((byte) 0xD7).putInt(id).array();
    }

    /** Channel 1, then the tokens, each 0xDF followed by 0xD0..0xDE or 0x00 written as 0xDF 0x00. */
    private static byte[] frame(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0xDF);
        out.write(0xD1);
        for (byte[] part : parts) {
            for (byte x : part) {
                out.write(x);
                if ((x & 0xFF) == 0xDF) out.write(0);
            }
        }
        return out.toByteArray();
    }

    private static void write(OutputStream out, byte[] data) {
        try {
            synchronized (out) {
                out.write(data);
                out.flush();
            }
        } catch (IOException e) {
            System.err.println("wing: " + e);
        }
    }
}
