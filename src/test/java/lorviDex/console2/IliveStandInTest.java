package lorviDex.console2;

import console.ConsoleStandIn;
import console.ValueStore;
import lorviDex.connection2.ConnectionState;
import lorviDex.connection2.ServerConnection;
import lorviDex.host.AppContext;
import lorviDex.logging3.MessageQueue;
import lorviDex.mix2.MixService;
import lorviDex.observe.Property;
import lorviDex.platform.DefaultEnvironment;
import lorviDex.prefs.GlobalSettings;
import lorviDex.prefs.MixerInfo;
import lorviDex.processor.ProcessorBase;
import lorviDex.storage.StorageManager;
import lorviDex.subscription.ValueAdjuster;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Issue 46: an iLive connects to the console stand-in (stubs/console, TCP 51321 on this machine)
 * through the program's own connection code, as -ip=127.0.0.1 -appSeries=iLive does below the
 * window, and a channel level goes both ways: -10 dB reaches the console in its raw form (30208),
 * which needs the id of the channels' mixer object (101) that the sync asks for, and the console's
 * raw 27648 reads back as -20 dB.
 */
class IliveStandInTest {

    @Test
    void aChannelLevelGoesBothWays(@TempDir Path home) throws Exception {
        // The app keeps its settings under user.home (DefaultEnvironment.getDataDirectory).
        String userHome = System.getProperty("user.home");
        System.setProperty("user.home", home.toString());
        AppContext.install(new DefaultEnvironment());
        ConsoleStandIn standIn = new ConsoleStandIn("127.0.0.1");
        standIn.start(List.of("ilive"));
        GlobalSettings settings = new GlobalSettings();
        settings.skipConsoleSync = true;
        MixService service = new MixService(settings, new MessageQueue("test"), new StorageManager());
        service.start();
        try {
            MixerInfo target = new MixerInfo();
            target.consoleId = 17;
            target.hostname = "127.0.0.1";
            service.connector.connectDirect(ProcessorBase.create(17), target, new ServerConnection.NoOpConnectionCallback());
            await(() -> service.stateMachine.state.kind == ConnectionState.CONNECTED);

            ValueStore console = standIn.family("ilive").values();
            Property level = service.parameters.findChild("ch.1.mix.lvl").getDefaultAdapter();
            ValueAdjuster adjuster = new ValueAdjuster();
            service.queue.enqueue(() -> adjuster.setValue(level, "val", -10f));
            await(() -> "30208".equals(console.get(level.getName())));

            console.set(level.getName(), "27648", true);
            await(() -> Float.valueOf(-20f).equals(adjuster.getValue(level, "val")));
        } finally {
            service.stop();
            standIn.stop();
            System.setProperty("user.home", userHome);
        }
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) Thread.sleep(50);
        assertTrue(condition.getAsBoolean());
    }
}
