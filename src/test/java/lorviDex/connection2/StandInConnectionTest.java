package lorviDex.connection2;

import console.ConsoleStandIn;
import console.ValueStore;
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
 * Issue 35: the X AIR family connects to the console stand-in (stubs/console, UDP 10024 on this
 * machine) through the program's own connection code, as -ip=127.0.0.1 -appSeries="X/M AIR" does
 * below the window (ServerConnection.connectDirect, the family's discovery and client), and a
 * channel fader goes both ways.
 */
class StandInConnectionTest {

    @Test
    void xairConnectsToTheStandInAndAFaderGoesBothWays(@TempDir Path home) throws Exception {
        // The app keeps its settings under user.home (DefaultEnvironment.getDataDirectory).
        String userHome = System.getProperty("user.home");
        System.setProperty("user.home", home.toString());
        AppContext.install(new DefaultEnvironment());
        ConsoleStandIn standIn = new ConsoleStandIn("127.0.0.1");
        standIn.start(List.of("xair"));
        GlobalSettings settings = new GlobalSettings();
        // The sync's reads go out as broadcasts, which a machine without a network does not loop back.
        settings.skipConsoleSync = true;
        MixService service = new MixService(settings, new MessageQueue("test"), new StorageManager());
        service.start();
        try {
            MixerInfo target = new MixerInfo();
            target.consoleId = 2;
            target.hostname = "127.0.0.1";
            service.connector.connectDirect(ProcessorBase.create(2), target, new ServerConnection.NoOpConnectionCallback());
            await(() -> service.stateMachine.state.kind == ConnectionState.CONNECTED);
            assertEquals("XR18", service.connector.getConnection().model);

            ValueStore console = standIn.family("xair").values();
            Property fader2 = service.parameters.findChild("ch.1.mix.lvl").getDefaultAdapter();
            service.queue.enqueue(() -> new ValueAdjuster().setValue(fader2, "val", 0.25f));
            await(() -> console.get("/ch/02/mix/fader") != null);
            assertEquals((Float) fader2.getValue(), Float.parseFloat(console.get("/ch/02/mix/fader")));

            Property fader1 = service.parameters.findChild("ch.0.mix.lvl").getDefaultAdapter();
            console.set("/ch/01/mix/fader", "0.75", true);
            await(() -> Float.valueOf(0.75f).equals(fader1.getValue()));
        } finally {
            service.stop();
            standIn.stop();
            System.setProperty("user.home", userHome);
        }
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) Thread.sleep(50);
        assertTrue(condition.getAsBoolean());
    }
}
