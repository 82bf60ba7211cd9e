package console;

import console.ah.ObjectConsole;
import console.ah.Search;
import console.ah.SqConsole;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Console stand-in: the SQ family (Allen&Heath; app: sq2.SqPlugin, encoder.SqDiscovery). Its scan
 * is answered with the name "SQ-5" (the model SqDiscovery reports); its connection is
 * console.ah.SqConsole: the version ask answered with "SQ-5 V1.6.2 - Rev. 1" (firmware 1.6.2, the
 * SqModelV6 target), then the SQ session. Port 51321, as the other Allen&Heath families (one at a
 * time on one address). Meters: the inputs' meter frame every 100 ms.
 */
public final class SqFamily implements Family {

    private final ValueStore values = new ValueStore();
    private final SqConsole console = new SqConsole("sq", values, "SQ-5 V1.6.2 - Rev. 1");
    private final Search search = new Search("SQ-5");

    public SqFamily() {
        console.meters = SqFamily::meters;
    }

    /**
     * The input meter frame as encoder.PaletteLoader reads it (type 6, a data frame): 36 bytes for
     * each of the 48 inputs, little-endian ints in whole dB: the level, 8 bytes, the second level,
     * the gate and compressor levels and gain reductions, and the automix level.
     */
    private static byte[] meters(int tick) {
        int inputs = 48;
        ByteBuffer b = ByteBuffer.allocate(6 + 36 * inputs).order(ByteOrder.LITTLE_ENDIAN);
        b.putShort((short) 6).putShort((short) 0).putShort((short) b.capacity());
        for (int i = 0; i < inputs; i++) {
            int db = (int) Math.round(ObjectConsole.level(i, tick));
            b.putInt(db).putLong(0).putInt(db).putInt(db).putInt(db).putInt(0).putInt(0).putInt(db);
        }
        return b.array();
    }

    @Override
    public String name() {
        return "sq";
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
        return "SQ-5 on " + console.describe() + "; search UDP " + Search.PORT + " (one family of port 51321 at a time)";
    }
}
