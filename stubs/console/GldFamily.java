package console;

import console.ah.ObjectConsole;
import console.ah.Search;

import java.io.IOException;

/**
 * Console stand-in: the GLD family (Allen&Heath; app: gld.GldDescriptor, console2.GldConsole). Its
 * scan is answered with the name "GLD"; its connection is the object protocol of
 * {@link ObjectConsole}, whose setup step is answered with the version text "GLD-80 V1.62 - Rev.
 * 1" (ConsoleConnection.startOn takes a version text that starts with none of Bridge, Avantis, TLD
 * or iDR as a GLD, and reads its firmware "1.62" from it, the GldDevice target's). Meters: the
 * packet types MeterSubscriber subscribes, read by console2.StateUpdater.
 */
public final class GldFamily implements Family {

    private final ValueStore values = new ValueStore();
    private final ObjectConsole console = new ObjectConsole("gld", values, 18610, new ObjectConsole.Hooks() {
        @Override
        public byte[] stepReply(console.ah.Frames.Frame step) {
            return ObjectConsole.zeroText("GLD-80 V1.62 - Rev. 1");
        }

        @Override
        public byte[] meters(int type, int tick) {
            return ObjectConsole.levels(600, tick);
        }
    });
    private final Search search = new Search("GLD");

    @Override
    public String name() {
        return "gld";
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
        return "GLD on " + console.describe() + "; search UDP " + Search.PORT + " (one family of 51321 at a time)";
    }
}
