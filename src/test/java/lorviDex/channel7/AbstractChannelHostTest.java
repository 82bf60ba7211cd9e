package lorviDex.channel7;

import lorviDex.channel5.Channel;
import lorviDex.channel6.Params;
import lorviDex.message3.Message;
import lorviDex.mix2.OfflineConsoleFixture;
import lorviDex.mixer9.IndexLayout;
import lorviDex.channels2.LocalizedStrings;
import lorviDex.datamodel.ContainerNode;
import lorviDex.mixerlist.ChannelControl;
import org.junit.jupiter.api.Test;

import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.*;

/**
 * A dLive (the A&H channel host of patch.PatchEditor) opened offline, as the connection
 * builds it: its DCA assignments follow its DCAs (mixer14.ParamBinder, at the DCA bus that the
 * layout places after the other buses), and the automix mode the console reports reaches its
 * inputs' automix settings (amm.AmmMixer).
 */
class AbstractChannelHostTest extends OfflineConsoleFixture {

	AbstractChannelHostTest() {
		super(11);
	}

	/**
	 * Input 1 on the first DCA (the channel the console built on the DCA bus): the DCA off makes it
	 * active; its DCA switches are not taken for mute group switches (8 groups, 24 DCAs).
	 */
	@Test
	void aChannelOnADcaThatIsOffIsActive() {
		Channel input = console.channels[layout.inputBus.offset];
		Channel dca = Arrays.stream(console.channels).filter(c -> c.routeInfo.bus == layout.dcaBus).findFirst().orElseThrow();
		input.link.dcaTargets[0].setValue(true, null);
		dca.mixer.onParam.setValue(true, null);
		assertFalse(input.link.active.getValue());
		dca.mixer.onParam.setValue(false, null);
		assertTrue(input.link.active.getValue());
	}

	/** D-Classic (mode 0) from the console: each input's automix settings drop their own mode. */
	@Test
	void theAutomixModeReachesTheInputs() {
		IndexLayout amm = ((LocalizedStrings<?>) console.timer.find(LocalizedStrings.class)).getLocale();
		Message reply = new Message();
		reply.name = amm.getPrefix() + "/" + amm.auxBase();
		reply.value = 0;
		console.getConnection().getRequests().get(reply.name).setMessage(reply);
		ChannelControl settings = console.channels[layout.inputBus.offset].properties.getChildOf(Params.AmmParams.ammSettings);
		assertNull(((ContainerNode) settings).getChildOf(Params.mode));
	}
}
