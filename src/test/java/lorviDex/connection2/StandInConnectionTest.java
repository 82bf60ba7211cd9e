package lorviDex.connection2;

import console.ConsoleStandIn;
import console.ValueStore;
import lorviDex.channel5.Channel;
import lorviDex.cue.ShowCue;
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
 * A console family connects to the console stand-in (stubs/console, on this
 * machine) through the program's own connection code, as -ip=127.0.0.2 -appSeries=NAME does below
 * the window (ServerConnection.connectDirect, the family's discovery and client), and a channel
 * level goes both ways, or its meters reach the channels. The stand-in listens on 127.0.0.2: the
 * families' ports lie in the range the system hands out for outgoing connections, which leave from
 * 127.0.0.1, so none of those can hold a port there.
 */
class StandInConnectionTest {

    @Test
    void xairConnectsToTheStandInAndAFaderGoesBothWays(@TempDir Path home) throws Exception {
        connected(home, "xair", 2, false, (service, console) -> {
            assertEquals("XR18", service.connector.getConnection().model);
            Property fader2 = service.parameters.findChild("ch.1.mix.lvl").getDefaultAdapter();
            service.queue.enqueue(() -> new ValueAdjuster().setValue(fader2, "val", 0.25f));
            await(() -> console.get("/ch/02/mix/fader") != null);
            assertEquals((Float) fader2.getValue(), Float.parseFloat(console.get("/ch/02/mix/fader")));

            Property fader1 = service.parameters.findChild("ch.0.mix.lvl").getDefaultAdapter();
            console.set("/ch/01/mix/fader", "0.75", true);
            await(() -> Float.valueOf(0.75f).equals(fader1.getValue()));
        });
    }

    /**
     * iLive (TCP 51321): -10 dB reaches the console in its raw form (30208), which needs the id of
     * the channels' mixer object (101) that the sync asks for, and the console's raw 27648 reads
     * back as -20 dB.
     */
    @Test
    void anIliveChannelLevelGoesBothWays(@TempDir Path home) throws Exception {
        connected(home, "ilive", 17, false, (service, console) -> {
            Property level = service.parameters.findChild("ch.1.mix.lvl").getDefaultAdapter();
            ValueAdjuster adjuster = new ValueAdjuster();
            service.queue.enqueue(() -> adjuster.setValue(level, "val", -10f));
            await(() -> "30208".equals(console.get(level.getName())));

            console.set(level.getName(), "27648", true);
            await(() -> Float.valueOf(-20f).equals(adjuster.getValue(level, "val")));
        });
    }

    /**
     * The StudioLive III's probe hands on the console it read on the connect path, and a
     * channel level goes both ways in dB.
     */
    @Test
    void aStudioLiveChannelLevelGoesBothWays(@TempDir Path home) throws Exception {
        connected(home, "studiolive", 18, true, (service, console) -> {
            Property level = service.parameters.findChild("ch.1.mix.lvl").getDefaultAdapter();
            ValueAdjuster adjuster = new ValueAdjuster();
            service.queue.enqueue(() -> adjuster.setValue(level, "val", -20f));
            await(() -> "-20.0".equals(console.get("line/ch2/volume")));

            console.set("line/ch2/volume", "-5", true);
            await(() -> Float.valueOf(-5f).equals(adjuster.getValue(level, "val")));
        });
    }

    /**
     * Once synced, the X AIR connection asks its meter runtime (the dispatcher's meter
     * subscription) for the main meters, and the stand-in's levels keep reaching the inputs and
     * the main's right side (curveOutAlt).
     */
    @Test
    void xairMainMetersReachTheChannels(@TempDir Path home) throws Exception {
        connected(home, "xair", 2, false, (service, console) -> {
            Channel main = service.console.channels[service.console.model.mainBus.offset];
            levelsKeepComing(service.console.channels[0]);
            assertTrue(main.curveOutAlt.value > -90);
        });
    }

    /** The Tribe's main meters start as the X AIR's, and its input block (0x60) is read. */
    @Test
    void tribeInputMetersReachTheChannels(@TempDir Path home) throws Exception {
        connected(home, "tribe", 1, false, (service, console) -> levelsKeepComing(service.console.channels[0]));
    }

    /**
     * The TouchMix session polls its meter map once connected, and an input shows its
     * level in dB (-40 to 0), not a position, while the frames keep coming.
     */
    @Test
    void touchMixMeterMapReachesTheChannels(@TempDir Path home) throws Exception {
        connected(home, "touchmix", 19, false, (service, console) -> {
            Channel input = service.console.channels[0];
            levelsKeepComing(input);
            assertTrue(input.curveIn.value < 0);
        });
    }

    /**
     * A cue set to a scene (cue.ShowCue) loads that scene on the Tribe, through its scene
     * list (show.ShowInputs), with "/-action/goscene" rather than deleting it.
     */
    @Test
    void aTribeCueLoadsItsScene(@TempDir Path home) throws Exception {
        connected(home, "tribe", 1, false, (service, console) -> {
            ShowCue cue = new ShowCue(service);
            cue.mode = 3;
            cue.start();
            cue.handleValue(true, null);
            await(() -> "3".equals(console.get("/-action/goscene")));
        });
    }

    /** The channel's level leaves -90 (nothing metered) and then changes again. */
    private static void levelsKeepComing(Channel channel) throws InterruptedException {
        await(() -> channel.curveIn.value > -90);
        float first = channel.curveIn.value;
        await(() -> channel.curveIn.value != first);
    }

    /**
     * Avantis and dLive with the console sync on: the sync asks the console for every
     * parameter but the held-back ones and waits for each reply (the Avantis's dynamics units'
     * parameters among them, the dLive's scene manager's held-back ones not; the values read reach the
     * parameters), and both connect;
     * once synced, their client starts the meters, and the stand-in's levels keep reaching the inputs.
     */
    @Test
    void avantisAndDliveConnectThroughTheConsoleSync(@TempDir Path home) throws Exception {
        connected(home, "avantis", 10, true, (service, console) -> {
            // the sync read every parameter from the console: the level is the stand-in's raw 0, not the program's 9728
            assertEquals(0f, service.parameters.findChild("ch.1.mix.lvl").getDefaultAdapter().getValue());
            levelsKeepComing(service.console.channels[0]);
        });
        connected(home, "dlive", 11, true, (service, console) -> levelsKeepComing(service.console.channels[0]));
    }

    private interface Check {
        void run(MixService service, ValueStore console) throws Exception;
    }

    /** The family's stand-in and the program's service, connected to it, for the check. */
    private static void connected(Path home, String family, int consoleId, boolean sync, Check check) throws Exception {
        // The app keeps its settings under user.home (DefaultEnvironment.getDataDirectory).
        String userHome = System.getProperty("user.home");
        System.setProperty("user.home", home.toString());
        AppContext.install(new DefaultEnvironment());
        ConsoleStandIn standIn = new ConsoleStandIn("127.0.0.2");
        standIn.start(List.of(family));
        GlobalSettings settings = new GlobalSettings();
        // The X AIR's sync reads go out as broadcasts, which a machine without a network does not loop back.
        settings.skipConsoleSync = !sync;
        MixService service = new MixService(settings, new MessageQueue("test"), new StorageManager());
        service.start();
        try {
            MixerInfo target = new MixerInfo();
            target.consoleId = consoleId;
            target.hostname = "127.0.0.2";
            service.connector.connectDirect(ProcessorBase.create(consoleId), target, new ServerConnection.NoOpConnectionCallback());
            await(() -> service.stateMachine.state.kind == ConnectionState.CONNECTED);
            check.run(service, standIn.family(family).values());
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
