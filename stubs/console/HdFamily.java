package console;

import console.hd.HdConsole;

import java.io.IOException;

/**
 * Console stand-in: the HD96 family (Midas; app: hd.HdDescriptor, console3.ConsoleDiscovery,
 * ConsoleLink, HdSession), an {@link HdConsole} on TCP 9990 and 5555. Its search is mDNS
 * ("_pufferfish._tcp.local" on the network's multicast group), which the stand-in does not answer:
 * the family is reached by -ip.
 */
public final class HdFamily implements Family {

    private final ValueStore values = new ValueStore();
    private final HdConsole console = new HdConsole(values);

    @Override
    public String name() {
        return "hd";
    }

    @Override
    public void start(ConsoleStandIn standIn) throws IOException {
        console.start(standIn.bind);
    }

    @Override
    public void stop() {
        console.stop();
    }

    @Override
    public ValueStore values() {
        return values;
    }

    @Override
    public String describe() {
        return console.describe();
    }
}
