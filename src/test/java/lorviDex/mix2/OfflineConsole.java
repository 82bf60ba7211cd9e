package lorviDex.mix2;

import lorviDex.host.AppContext;
import lorviDex.logging3.MessageQueue;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.platform.DefaultEnvironment;
import lorviDex.prefs.GlobalSettings;
import lorviDex.prefs.MixerInfo;
import lorviDex.processor.ProcessorBase;
import lorviDex.storage.StorageManager;
import lorviDex.usersettings.MixerSettings;

/**
 * A console of the given family opened offline, as the home's Offline action opens it: the service
 * that holds it (stop it after the test) and the console the family built.
 */
public final class OfflineConsole {
	public final MixService service;
	public final ConsoleBase<?> console;

	public OfflineConsole(int consoleId) throws Exception {
		AppContext.install(new DefaultEnvironment());
		ProcessorBase family = ProcessorBase.create(consoleId);
		// The console comes from the firmware of the family's first section.
		console = family.engine.findFirmware(family.getSections()[0]).createConsole();
		service = new MixService(new GlobalSettings(), new MessageQueue("test"), new StorageManager());
		MixerInfo entry = new MixerInfo();
		entry.consoleId = consoleId;
		// A MixerInfo with only the console id set gives the connection this console opens on,
		// with no hardware.
		service.openConsole(new MixerSettings(service.eventBus), console, entry.createConnection());
	}
}
