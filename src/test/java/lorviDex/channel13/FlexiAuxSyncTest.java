package lorviDex.channel13;

import lorviDex.message3.Message;
import lorviDex.mix2.OfflineConsole;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import org.junit.jupiter.api.Test;
import serialisation.ConsoleValueOuterClass.ConsoleValue;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The flexi aux sync of an HD96 opened offline, on the layout the program builds
 * (layout6.HdLayout: mix 1 is channel 144, its sends 0 to 95 go to the mixes, 96 to 119 to the
 * matrices). Its sends into the matrices are routed and stay active; its send into a mix that is
 * not flexi aux follows its own flexi aux switch, which the console's answer turns on and off.
 */
class FlexiAuxSyncTest {

	@Test
	void aMixsFlexiAuxSwitchMovesItsSendsToTheMixesAndLeavesThoseToTheMatrices() throws Exception {
		OfflineConsole offline = new OfflineConsole(13);
		ConsoleBase<?> console = offline.console;
		try {
			FlexiSend toMix2 = (FlexiSend) console.channels[144].mixer.sends[1];
			FlexiSend toMatrix1 = (FlexiSend) console.channels[144].mixer.sends[96];
			// No mix is flexi aux until the console says otherwise (enSecondaryAux on).
			assertFalse(toMix2.active);
			assertTrue(toMatrix1.active);

			answer(console, 144, 0);
			assertTrue(toMix2.active, "flexi aux on: the send into a mix that is not flexi aux");
			assertTrue(toMatrix1.active);

			answer(console, 144, 1);
			assertFalse(toMix2.active, "flexi aux off again");
			assertTrue(toMatrix1.active);
		} finally {
			offline.service.stop();
		}
	}

	/** The console's answer for the secondary aux switch of the channel, as HdSession hands it on. */
	private static void answer(ConsoleBase<?> console, int channel, int value) {
		Property<?> flexiAux = console.channels[channel].properties.findChild("busCfg.flexiAux").getDefaultAdapter();
		Message message = new Message(flexiAux.getName());
		message.value = ConsoleValue.newBuilder().setInt32(value).build();
		flexiAux.setMessage(message);
	}
}
