package lorviDex.presets.assign;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import lorviDex.channel5.Channel;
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
import lorviDex.usersettings.MixerSettings;
import org.junit.jupiter.api.Test;

/**
 * The assignment states of a channel of an XR18, made as the assignment editor makes them each
 * time it binds the channel.
 */
class ChannelScopeTest {

	@Test
	void exclusiveStatesMadeBeforeNoLongerSwitchSendsOff() throws Exception {
		AppContext.install(new DefaultEnvironment());
		ProcessorBase family = ProcessorBase.create(2);
		ConsoleBase<?> console = family.engine.findFirmware(family.getSections()[0]).createConsole();
		MixService service = new MixService(new GlobalSettings(), new MessageQueue("test"), new StorageManager());
		try {
			MixerInfo entry = new MixerInfo();
			entry.consoleId = 2;
			service.openConsole(new MixerSettings(service.eventBus), console, entry.createConnection());
			ChannelScope scope = new ChannelScope(console.channels[0], console);
			List<Channel> groups = console.createPresenter(scope);
			assertTrue(groups.size() >= 2, "groups " + groups.size());
			scope.exclusive = true;
			scope.createStates(groups);
			scope.createStates(groups);
			scope.exclusive = false;
			Property<Boolean>[] states = scope.createStates(groups);
			states[0].setValue(true, null);
			states[1].setValue(true, null);
			assertTrue(states[0].getValue(), "first assignment kept once exclusive is off");
		} finally {
			service.stop();
		}
	}
}
