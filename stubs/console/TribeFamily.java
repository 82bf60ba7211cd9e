package console;

import console.osc.OscConsole;

import java.io.IOException;

/**
 * Console stand-in: the Tribe family (Music Tribe; app: tribeconsole.TribeConsole,
 * console7.InfoService, ConsoleConnection), an {@link OscConsole} on UDP 10023 (console7.PortConfig)
 * that reports model "Tribe" and version "1.0" (TribeConsole's one target takes every model and
 * version).
 */
public final class TribeFamily implements Family {

    private final ValueStore values = new ValueStore();
    private final OscConsole console = new OscConsole("tribe", 10023, "Tribe", "1.0", values);

    @Override
    public String name() {
        return "tribe";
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
