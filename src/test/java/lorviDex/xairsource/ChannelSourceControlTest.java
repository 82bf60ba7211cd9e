package lorviDex.xairsource;

import lorviDex.adapter.DataAdapter2;
import lorviDex.channel5.Channel;
import lorviDex.channel6.Params;
import lorviDex.host.AppContext;
import lorviDex.logging3.MessageQueue;
import lorviDex.mix2.MixService;
import lorviDex.mixer18.BaseMixer;
import lorviDex.platform.DefaultEnvironment;
import lorviDex.prefs.GlobalSettings;
import lorviDex.prefs.MixerInfo;
import lorviDex.processor.ProcessorBase;
import lorviDex.storage.StorageManager;
import lorviDex.usersettings.MixerSettings;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Once the first channel's phantom flag is cleared, the forced gain-only holder is not kept. */
class ChannelSourceControlTest {

    @Test
    void clearingThePhantomFlagGivesBackTheStripAtPosition16() throws Exception {
        AppContext.install(new DefaultEnvironment());
        ProcessorBase family = ProcessorBase.create(2);
        BaseMixer console = (BaseMixer) family.engine.findFirmware(family.getSections()[0]).createConsole();
        MixerInfo entry = new MixerInfo();
        entry.consoleId = 2;
        MixService service = new MixService(new GlobalSettings(), new MessageQueue("test"), new StorageManager());
        try {
            service.openConsole(new MixerSettings(service.eventBus), console, entry.createConnection());
            // XR18's channel 16 has a preamp (given its gain and flag here) and no source index property.
            Channel channel = console.channels[16];
            DataAdapter2<Boolean> phantom = new DataAdapter2<>(true);
            channel.preamp.addTypedProperty(Params.phantomPower, phantom);
            channel.preamp.addTypedProperty(Params.gain, new DataAdapter2<>(0f));
            ChannelSourceControl control = new ChannelSourceControl(console, channel, 0);
            control.addListener((value, origin) -> { });

            assertNotSame(console.strips.get(16), control.currentHolder());
            phantom.setValue(false, null);
            assertSame(console.strips.get(16), control.currentHolder());
        } finally {
            service.stop();
        }
    }
}
