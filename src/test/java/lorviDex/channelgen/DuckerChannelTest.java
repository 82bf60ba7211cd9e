package lorviDex.channelgen;

import static org.junit.jupiter.api.Assertions.*;

import lorviDex.channel5.Channel;
import lorviDex.channel6.Params;
import lorviDex.document.Document2;
import lorviDex.host.AppContext;
import lorviDex.logging3.MessageQueue;
import lorviDex.mix2.MixService;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.platform.DefaultEnvironment;
import lorviDex.prefs.GlobalSettings;
import lorviDex.prefs.MixerInfo;
import lorviDex.processor.ProcessorBase;
import lorviDex.storage.StorageManager;
import lorviDex.usersettings.MixerSettings;
import org.junit.jupiter.api.Test;

class DuckerChannelTest {

    /** A Qu16's ducker shows its sidechain's source selection, as the gang panel's "Signal source" reads it. */
    @Test
    void duckerSourceGivesTheSidechainsSourceSelection() throws Exception {
        AppContext.install(new DefaultEnvironment());
        ProcessorBase family = ProcessorBase.create(7);
        ConsoleBase<?> console = family.engine.findFirmware("Qu16").createConsole();
        MixerInfo entry = new MixerInfo();
        entry.consoleId = 7;
        MixService service = new MixService(new GlobalSettings(), new MessageQueue("test"), new StorageManager());
        try {
            service.openConsole(new MixerSettings(service.eventBus), console, entry.createConnection());
            int duckers = 0;
            for (Channel channel : console.channels) {
                Object ducker = channel.properties.getChildOf(Params.duckerProfile);
                if (ducker == null) continue;
                assertNotNull(((Document2) ducker).getSidechain().getSource());
                duckers++;
            }
            assertTrue(duckers > 0, "the Qu16 builds duckers");
        } finally {
            service.stop();
        }
    }
}
