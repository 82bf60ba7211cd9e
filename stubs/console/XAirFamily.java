package console;

import console.osc.OscConsole;

import java.io.IOException;

/**
 * Console stand-in: the X AIR family (Music Tribe; app: xair.XAirDevice, remote.ChannelInfoClient,
 * RemoteNameSource), an {@link OscConsole} on UDP 10024 (remote.RemoteInfoPort) that reports model
 * "XR18", or the one -Dconsole.xair.model names (XAirDevice picks its targets by the number in the
 * model), and version "1.17" (one of the XR18, XR16 and XR12 new-series targets' versions).
 */
public final class XAirFamily implements Family {

    private final ValueStore values = new ValueStore();
    private final OscConsole console = new OscConsole("xair", 10024, System.getProperty("console.xair.model", "XR18"), "1.17", values);

    @Override
    public String name() {
        return "xair";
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
