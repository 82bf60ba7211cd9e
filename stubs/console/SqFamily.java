package console;

import console.ah.Search;
import console.ah.SqConsole;

import java.io.IOException;

/**
 * Console stand-in: the SQ family (Allen&Heath; app: sq2.SqPlugin, encoder.SqDiscovery). Its scan
 * is answered with the name "SQ-5" (the model SqDiscovery reports); its connection is
 * console.ah.SqConsole: the version ask answered with "SQ-5 V1.6.2 - Rev. 1" (firmware 1.6.2, the
 * SqModelV6 target), then the SQ session. Port 51321, as the other Allen&Heath families (one at a
 * time on one address).
 */
public final class SqFamily implements Family {

    private final ValueStore values = new ValueStore();
    private final SqConsole console = new SqConsole("sq", values, "SQ-5 V1.6.2 - Rev. 1");
    private final Search search = new Search("SQ-5");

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
