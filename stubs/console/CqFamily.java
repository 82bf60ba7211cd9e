package console;

import console.ah.Search;
import console.ah.SqConsole;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Console stand-in: the CQ family (Allen&Heath; app: cq.CqDevice, reader.CqDiscovery). Its scan
 * is answered with the name "CQ-20"; its connection (reported as a "CQ") is
 * console.ah.SqConsole: the version ask answered with "CQ-20 V1.2 - Rev. 1" (firmware 1.2, the
 * CqDcaEffect target), then the session, which the CQ shares with the SQ. Port 51321, as the other
 * Allen&Heath families (one at a time on one address).
 * <p>
 * The console's show goes out as one data frame (type 5, which the app's codec makes no command
 * for) a second after the session opens, and again when a "show/" value is set: the sections that
 * the app's reader.CodeReader reads, in its layout, sized for a CQ-20 with its DCA groups, all
 * zero but for input N's (1 to 16) routing config byte "show/N/route" and preamp gain
 * "show/N/gain", and, in the last section, the phones level "show/phones".
 */
public final class CqFamily implements Family {

    private final ValueStore values = new ValueStore();
    private final SqConsole console = new SqConsole("cq", values, "CQ-20 V1.2 - Rev. 1");
    private final Search search = new Search("CQ-20");

    public CqFamily() {
        console.show = this::show;
    }

    /** The show as a data frame: header (type, version, length) and the marked sections. */
    private byte[] show() {
        ByteBuffer b = ByteBuffer.allocate(40000).order(ByteOrder.LITTLE_ENDIAN);
        b.position(6);
        marker(b, 1, 17);
        marker(b, 2, 0);
        for (int n = 1; n <= 16; n++) {
            int record = b.position();
            b.put(record + 30, (byte) number("show/" + n + "/route"));
            b.putInt(record + 100, number("show/" + n + "/gain"));
            b.position(record + 280);
        }
        // aux (records and gaps of 280), FX returns, mixes, main, FX sends
        b.position(b.position() + 2240 + 4 * 560 + 4 * 280 + 3360 + 6 * 280 + 560 + 560 + 4 * 280);
        marker(b, 3, 4 * 24);
        marker(b, 4, 8 + 4 * 24);
        marker(b, 5, 0x30 + 16 * 0xA8 + 1344 + 8 * 0xA8 + 2016 + 6 * 0xA8 + 336 + 5 * 0xA8);
        marker(b, 6, 16 * 6);
        marker(b, 7, 0x7C0 + 6 * 248 + 496 + 246);
        marker(b, 8, 0x38 + 6 * 6 + 0x40 + 8 * 6);
        marker(b, 13, 0x2A8 + 688 + 2 + 6 + 64 + 0x15 + 2);
        int last = b.position() + 4;
        marker(b, 14, 1024 + 5);
        b.putInt(last + 0x3E0, number("show/phones"));
        int length = b.position();
        b.putShort(0, (short) 5).putShort(2, (short) 0).putShort(4, (short) length);
        byte[] frame = new byte[length];
        System.arraycopy(b.array(), 0, frame, 0, length);
        return frame;
    }

    private static void marker(ByteBuffer b, int number, int sectionLength) {
        b.put((byte) number).put((byte) 0xA5).put((byte) 0xA5).put((byte) 0xA5);
        b.position(b.position() + sectionLength);
    }

    private int number(String key) {
        String value = values.get(key);
        return value == null ? 0 : Integer.parseInt(value.trim());
    }

    @Override
    public String name() {
        return "cq";
    }

    @Override
    public void start(ConsoleStandIn standIn) throws IOException {
        console.start(standIn.bind);
        search.start(standIn.bind);
    }

    @Override
    public void stop() {
        search.stop();
        console.stop();
    }

    @Override
    public ValueStore values() {
        return values;
    }

    @Override
    public String describe() {
        return "CQ-20 on " + console.describe() + "; search UDP " + Search.PORT + " (one family of port 51321 at a time)";
    }
}
