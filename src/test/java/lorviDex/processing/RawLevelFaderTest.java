package lorviDex.processing;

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

import static org.junit.jupiter.api.Assertions.*;

/**
 * The consoles whose builders give their faders and sends the raw 16-bit default 9728
 * (the Qu through channelgen, the GLD through tap), opened offline: a fresh fader and send show
 * the off level, and -10 dB set as the web API and OSC set it is held in the raw form that goes to
 * the console (32768 - 10 * 256), and read back as -10 dB.
 */
class RawLevelFaderTest {

	@Test
	void freshFadersAndSendsAreOffAndMinusTenDbGoesToTheConsoleRaw() throws Exception {
		AppContext.install(new DefaultEnvironment());
		check(7, "ch.1.mix.lvl");
		check(4, "ch.1.mix.lvl");
		check(4, "ch.1.mix.sends.0.lvl");
	}

	private static void check(int family, String path) throws Exception {
		ProcessorBase processor = ProcessorBase.create(family);
		ConsoleBase<?> console = processor.engine.findFirmware(processor.getSections()[0]).createConsole();
		MixService service = new MixService(new GlobalSettings(), new MessageQueue("test"), new StorageManager());
		try {
			MixerInfo entry = new MixerInfo();
			entry.consoleId = family;
			service.openConsole(new MixerSettings(service.eventBus), console, entry.createConnection());
			Property fader = service.parameters.findChild(path).getDefaultAdapter();
			String what = processor.getName() + " " + path;
			assertEquals("-\u221e", fader.getValueType().format(fader.getProportion()), what);
			assertEquals(-90f, new ValueAdjuster().getValue(fader, "val"), what);

			service.queue.enqueue(() -> new ValueAdjuster().setValue(fader, "val", -10f));
			for (int i = 0; i < 100 && !Float.valueOf(30208f).equals(fader.getValue()); i++) Thread.sleep(20);
			assertEquals(30208f, fader.getValue(), what);
			assertEquals("-10.0 dB", fader.getValueType().format(fader.getProportion()), what);
			assertEquals(-10f, new ValueAdjuster().getValue(fader, "val"), what);
		} finally {
			service.stop();
		}
	}
}
