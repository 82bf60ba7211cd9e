package console;

import console.ah.Search;
import console.ah.SqConsole;

import java.io.IOException;

/**
 * Console stand-in: the CQ family (Allen&Heath; app: cq.CqDevice, reader.CqDiscovery). Its scan
 * is answered with the name "CQ-20"; its connection (reported as a "CQ") is
 * console.ah.SqConsole: the version ask answered with "CQ-20 V1.2 - Rev. 1" (firmware 1.2, the
 * CqDcaEffect target), then the session, which the CQ shares with the SQ. Port 51321, as the other
 * Allen&Heath families (one at a time on one address).
 */
public final class CqFamily implements Family {

    private final ValueStore values = new ValueStore();
    private final SqConsole console = new SqConsole("cq", values, "CQ-20 V1.2 - Rev. 1");
    private final Search search = new Search("CQ-20");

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
