package lorviDex.connect;

import lorviDex.binder.Route;
import lorviDex.channel5.Channel;
import lorviDex.host.AppContext;
import lorviDex.logging3.MessageQueue;
import lorviDex.mix2.MixService;
import lorviDex.mixer22.MixerDevice;
import lorviDex.mixer23.MixerModel;
import lorviDex.platform.DefaultEnvironment;
import lorviDex.prefs.GlobalSettings;
import lorviDex.prefs.MixerInfo;
import lorviDex.processor.ProcessorBase;
import lorviDex.storage.StorageManager;
import lorviDex.usersettings.MixerSettings;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The TouchMix meter map: each stereo mix gets its three values, and the mix buses keep their two. */
class MixSessionTest {

    @Test
    void theStereoMixLevelGoesToTheStereoMix() throws Exception {
        AppContext.install(new DefaultEnvironment());
        MixerDevice console = (MixerDevice) ProcessorBase.create(19).findFirmware("TouchMix 16").createConsole();
        MixerInfo entry = new MixerInfo();
        entry.consoleId = 19;
        MixService service = new MixService(new GlobalSettings(), new MessageQueue("test"), new StorageManager());
        try {
            service.openConsole(new MixerSettings(service.eventBus), console, entry.createConnection());
            MixSession session = new MixSession(console);
            try {
                session.onStart(true);
            } catch (ClassCastException offline) {
                // the routes are built before the session reaches for its connection's settings, which an offline console has not
            }
            MixerModel model = (MixerModel) console.model;
            assertEquals(3, count(session, console.channels[model.stereoMix.offset]));
            assertEquals(2, count(session, console.channels[model.mixBus.offset]));
        } finally {
            service.stop();
        }
    }

    private static int count(MixSession session, Channel channel) {
        int n = 0;
        for (Route route : session.routes) if (route.channel == channel) n++;
        return n;
    }
}
