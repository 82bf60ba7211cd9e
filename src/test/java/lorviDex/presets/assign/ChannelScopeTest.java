package lorviDex.presets.assign;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import lorviDex.channel5.Channel;
import lorviDex.mix2.OfflineConsole;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import org.junit.jupiter.api.Test;

/**
 * The assignment states of a channel of an XR18, made as the assignment editor makes them each
 * time it binds the channel.
 */
class ChannelScopeTest {

	@Test
	void exclusiveStatesMadeBeforeNoLongerSwitchSendsOff() throws Exception {
		OfflineConsole xr18 = new OfflineConsole(2);
		ConsoleBase<?> console = xr18.console;
		try {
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
			xr18.service.stop();
		}
	}
}
