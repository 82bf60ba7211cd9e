package lorviDex.channel6;

import lorviDex.channel5.Channel;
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
import lorviDex.util.Pair;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The stereo partner of a channel (PairLinker.findNeighbors, which stereo links and routing
 * selectors use), on an XR18 opened offline: pairs are counted from the start of each channel's own
 * bus (the FX returns start at 17, the mix buses at 21), lower channel first.
 */
class StereoPairTest {

	@Test
	void partnersAreCountedFromTheStartOfTheirBus() throws Exception {
		AppContext.install(new DefaultEnvironment());
		ProcessorBase family = ProcessorBase.create(2);
		ConsoleBase<?> console = family.engine.findFirmware(family.getSections()[0]).createConsole();
		MixService service = new MixService(new GlobalSettings(), new MessageQueue("test"), new StorageManager());
		try {
			MixerInfo entry = new MixerInfo();
			entry.consoleId = 2;
			service.openConsole(new MixerSettings(service.eventBus), console, entry.createConnection());
			Channel[] ch = console.channels;
			// Each row holds a channel, its expected first partner and its expected second
			// partner. 20 pairs with 19 because 21 starts the mix buses, so 21 pairs with 22.
			int[][] pairs = {{14, 14, 15}, {15, 14, 15}, {17, 17, 18}, {18, 17, 18}, {20, 19, 20}, {21, 21, 22}, {22, 21, 22}};
			for (int[] p : pairs) {
				Pair<Channel, Channel> pair = PairLinker.findNeighbors(ch[p[0]], console);
				assertSame(ch[p[1]], pair.first, "channel " + p[0]);
				assertSame(ch[p[2]], pair.second, "channel " + p[0]);
			}
		} finally {
			// The service is stopped even when an assertion fails.
			service.stop();
		}
	}
}
