package console;

import console.ah.Frames;
import console.ah.ObjectConsole;
import console.ah.Search;

import java.io.IOException;

/**
 * Console stand-in: the common part of the Allen&Heath object-protocol families (GLD, Avantis,
 * dLive, iLive): the console of {@link ObjectConsole} and the scan answer of {@link Search}, both on
 * port 51321 (so one of these families runs at a time on one address). A family gives its name,
 * the name its scan answer carries, its version text (ConsoleConnection.startOn reads the model
 * from the text's start and the firmware after its "V") and its meters.
 */
public abstract class AhFamily implements Family, ObjectConsole.Hooks {

    private final String name;
    private final ValueStore values = new ValueStore();
    private final ObjectConsole console;
    private final Search search;

    protected AhFamily(String name, String searchName, int udpPort) {
        this(name, searchName, udpPort, 0);
    }

    /** With the UDP port of the iLive's second hello (see ObjectConsole). */
    protected AhFamily(String name, String searchName, int udpPort, int helloPort) {
        this.name = name;
        this.console = new ObjectConsole(name, values, udpPort, helloPort, this);
        this.search = new Search(searchName);
    }

    /** The version text the console answers the header request with. */
    protected abstract String version();

    /** The reply to a setup step: the version text for the header request (type 16386). */
    @Override
    public byte[] stepReply(Frames.Frame step) {
        return ObjectConsole.zeroText(version());
    }

    /** Meter packets: level words for every type the app subscribes. */
    @Override
    public byte[] meters(int type, int tick) {
        return ObjectConsole.levels(600, tick);
    }

    /**
     * The meter packets of a console whose runtime is metering.MeteringBase (Avantis, dLive) with
     * the given number of inputs, in its layout: the inputs' levels (4097: 14 bytes an input, its
     * two levels at 2 and 10) and their gate and compressor levels (4098: 16 bytes an input, the
     * levels at 0 and 4, no gain reduction); the bus and effect blocks are not sent.
     */
    protected static byte[] inputMeters(int type, int inputs, int tick) {
        if (type == 4097) return ObjectConsole.records(inputs, 14, tick, 2, 10);
        if (type == 4098) return ObjectConsole.records(inputs, 16, tick, 0, 4);
        return null;
    }

    @Override
    public String name() {
        return name;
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
        return "\"" + version() + "\" on " + console.describe() + "; search UDP " + Search.PORT
                + " (one family of port 51321 at a time)";
    }
}
