package console;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Console stand-in: a stand-in for the mixing consoles, which this machine lacks. One program on this
 * machine that answers, for each console family the app lists, that family's search and connection
 * the way the app's own code for that family asks and parses them; it keeps the parameter values the
 * app writes, sends them back when the app reads or subscribes, and sends meter values. Its wire
 * forms are written from the app's code (what it sends and what it parses), not from a maker's
 * protocol.
 *
 * <p>Start: {@code java -cp CLASSES console.ConsoleStandIn [-families=name,name|all] [-bind=ADDRESS]}.
 * Each family prints the ports it listens on. On standard input, {@code set FAMILY KEY VALUE} changes
 * a value from the console's side (the family sends it to connected apps), {@code get FAMILY KEY}
 * prints one, {@code list} prints the families and {@code quit} stops.
 */
public final class ConsoleStandIn {

    private final Map<String, Family> families = new LinkedHashMap<>();
    final String bind;

    public ConsoleStandIn(String bind) {
        this.bind = bind;
    }

    /** Every family the stand-in can answer for, in the order the app lists them. */
    static List<Family> allFamilies() {
        List<Family> list = new ArrayList<>();
        // Each family adds itself here.
        list.add(new TribeFamily());
        list.add(new XAirFamily());
        list.add(new WingFamily());
        list.add(new HdFamily());
        list.add(new GldFamily());
        list.add(new AvantisFamily());
        list.add(new DliveFamily());
        list.add(new IliveFamily());
        list.add(new SqFamily());
        list.add(new CqFamily());
        list.add(new QuFamily());
        list.add(new UiFamily());
        list.add(new DlFamily());
        list.add(new YamahaFamily());
        list.add(new StudioLiveFamily());
        list.add(new TouchMixFamily());
        list.add(new SdFamily());
        list.add(new MxrFamily());
        list.add(new SiFamily());
        return list;
    }

    /** Starts the families whose names are given (or all), each on its own ports. */
    public void start(List<String> names) throws IOException {
        for (Family family : allFamilies()) {
            if (names.isEmpty() || names.contains("all") || names.contains(family.name())) {
                family.start(this);
                families.put(family.name(), family);
            }
        }
    }

    public Family family(String name) {
        return families.get(name);
    }

    public void stop() {
        for (Family family : families.values()) {
            family.stop();
        }
        families.clear();
    }

    public static void main(String[] args) throws IOException {
        List<String> names = new ArrayList<>();
        String bind = "127.0.0.1";
        for (String arg : args) {
            if (arg.startsWith("-families=")) {
                for (String n : arg.substring(10).split(",")) names.add(n.trim());
            } else if (arg.startsWith("-bind=")) {
                bind = arg.substring(6);
            }
        }
        ConsoleStandIn standIn = new ConsoleStandIn(bind);
        standIn.start(names);
        for (Family f : standIn.families.values()) {
            System.out.println(f.name() + ": " + f.describe());
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            String[] p = line.trim().split("\\s+", 4);
            if (p[0].equals("quit")) break;
            if (p[0].equals("list")) {
                for (Family f : standIn.families.values()) System.out.println(f.name() + ": " + f.describe());
            } else if (p[0].equals("set") && p.length == 4 && standIn.family(p[1]) != null) {
                ValueStore v = standIn.family(p[1]).values();
                // a known key with spaces (as some families name their parameters) ends at the last space
                String rest = p[2] + " " + p[3];
                String key = rest.substring(0, rest.lastIndexOf(' '));
                if (v.get(p[2]) == null && v.get(key) != null) v.set(key, rest.substring(key.length() + 1), true);
                else v.set(p[2], p[3], true);
            } else if (p[0].equals("get") && p.length >= 3 && standIn.family(p[1]) != null) {
                System.out.println(standIn.family(p[1]).values().get(line.trim().split("\\s+", 3)[2]));
            } else if (!p[0].isEmpty()) {
                System.out.println("? set FAMILY KEY VALUE | get FAMILY KEY | list | quit");
            }
        }
        standIn.stop();
    }
}
