package console.ah;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Console stand-in: the answer to the network scan of the Allen&Heath families that the app's
 * wire.codec.ProtocolFactory runs (GLD, Avantis, dLive, iLive, SQ, CQ): the app sends an empty
 * datagram to the broadcast address on port 51321 and takes the text of each answer, up to its
 * first zero byte, as the device's name (its model). The scan is sent to the broadcast address, so
 * the stand-in receives it on every address of this machine (the wildcard address) and answers
 * from the stand-in's own address, so that the app finds the console there.
 */
public final class Search {

    public static final int PORT = 51321;

    private final String name;
    private DatagramSocket in;
    private DatagramSocket out;
    private volatile boolean running;

    public Search(String name) {
        this.name = name;
    }

    public void start(String bind) throws IOException {
        in = new DatagramSocket(null);
        in.setReuseAddress(true);
        in.bind(new InetSocketAddress(PORT));
        out = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(bind), 0));
        running = true;
        Thread t = new Thread(this::loop, "search-" + name);
        t.setDaemon(true);
        t.start();
    }

    private void loop() {
        byte[] buf = new byte[512];
        byte[] answer = (name + "\0").getBytes(StandardCharsets.UTF_8);
        while (running) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                in.receive(p);
                out.send(new DatagramPacket(answer, answer.length, out.getLocalAddress(), p.getPort()));
            } catch (IOException e) {
                return;
            }
        }
    }

    public void stop() {
        running = false;
        if (in != null) in.close();
        if (out != null) out.close();
    }
}
