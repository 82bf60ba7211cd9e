package lorviDex.routing;

import lorviDex.host.AppContext;
import lorviDex.logging3.MessageQueue;
import lorviDex.mix2.MixService;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.platform.DefaultEnvironment;
import lorviDex.prefs.GlobalSettings;
import lorviDex.prefs.MixerInfo;
import lorviDex.processor.ProcessorBase;
import lorviDex.storage.StorageManager;
import lorviDex.subscription.ValueAdjuster;
import lorviDex.usersettings.MixerSettings;
import org.junit.jupiter.api.Test;

import java.util.function.BooleanSupplier;

import static org.junit.jupiter.api.Assertions.*;

/**
 * A model opened offline, with no hardware, as the home's Offline button opens it
 * (OfflineSession: the newest firmware of the family's first model, fresh settings, the entry's
 * scope), below the window: its channels are built, and a fader set as the screen's fader sets it
 * shows its new value.
 */
class OfflineMixerTest {

    @Test
    void xairOpenedOfflineBuildsItsChannelsAndAFaderShowsItsNewValue() throws Exception {
        AppContext.install(new DefaultEnvironment());
        ProcessorBase family = ProcessorBase.create(2);
        ConsoleBase<?> console = family.engine.findFirmware(family.getSections()[0]).createConsole();
        MixerInfo entry = new MixerInfo();
        entry.consoleId = 2;
        MixService service = new MixService(new GlobalSettings(), new MessageQueue("test"), new StorageManager());
        try {
            service.openConsole(new MixerSettings(service.eventBus), console, entry.createConnection());
            assertSame(console, service.console);
            assertNotNull(service.parameters.findChild("ch.15.mix.lvl"), "XR18's 16 input channels");
            assertTrue(service.rootModule.getTrackCount() > 0);

            Property fader = service.parameters.findChild("ch.0.mix.lvl").getDefaultAdapter();
            assertEquals("-∞", fader.getValueType().format(fader.getProportion()));
            service.queue.enqueue(() -> new ValueAdjuster().setValue(fader, "val", -10f));
            await(() -> Float.valueOf(-10f).equals(fader.getValue()));
            assertEquals("-10.0 dB", fader.getValueType().format(fader.getProportion()));
        } finally {
            service.stop();
        }
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) Thread.sleep(20);
        assertTrue(condition.getAsBoolean());
    }
}
