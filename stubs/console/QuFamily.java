package console;

import console.ah.QuConsole;

import java.io.IOException;

/**
 * Console stand-in: the Qu family (Allen&Heath; app: device2.DeviceSpec, io.MixerConnection). Its
 * connection is console.ah.QuConsole on TCP 50500, whose identity names kind 1 (a "Qu16") and the
 * version "1.99" (one of the Qu16FeatureModel target's versions).
 */
public final class QuFamily implements Family {

    private final ValueStore values = new ValueStore();
    private final QuConsole console = new QuConsole("qu", values, 1, "1.99");

    @Override
    public String name() {
        return "qu";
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
        return "Qu16 1.99 on " + console.describe();
    }
}
