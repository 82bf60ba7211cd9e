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

    /**
     * The values the app reads in a form of their own before it writes them: the routing tables of
     * the "Channel Mapper" (routing4, routing6, rackinput: records of up to 5 bytes for each of up
     * to 128 channels, zero), the current scene of the "Scene Manager Intermediate"
     * (presets2.SceneManager, parameter 4097: its index in the second of two 16-bit words) and, on
     * the consoles with an "AutoMicMixer" (amm.AmmMixer, at the parameters mixer9.IndexLayout
     * numbers from the app's input count), 2 mixers (the app's start value; it divides by the
     * count) and the 32 channel assignments of 4 bytes, none (-1: no input, as amm.AmmSelector
     * takes it).
     */
    @Override
    public String initial(String object, int param) {
        int amm = ammInputs() + 0x1001;
        if ("Channel Mapper".equals(object)) return zeros(640);
        if ("Scene Manager Intermediate".equals(object) && param == 4097) return zeros(4);
        if ("AutoMicMixer".equals(object) && param == amm) return "2";
        if ("AutoMicMixer".equals(object) && param == amm + 1) return "0x" + "ff".repeat(128);
        return "0";
    }

    /** The input count the app numbers the "AutoMicMixer" parameters from (its layout's getInputCount). */
    protected int ammInputs() {
        return 0;
    }

    private static String zeros(int bytes) {
        return "0x" + "00".repeat(bytes);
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
