package console;

import console.wing.WingConsole;

import java.io.IOException;

/**
 * Console stand-in: the Wing family (Music Tribe; app: wing.WingDefinition,
 * wingdiscovery.WingDeviceConnection, Connection), a {@link WingConsole} on port 2222 that reports
 * firmware "3.0.5" (one of the WingFlexTrack target's versions).
 */
public final class WingFamily implements Family {

    private final ValueStore values = new ValueStore();
    private final WingConsole console = new WingConsole("3.0.5", values);

    @Override
    public String name() {
        return "wing";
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
