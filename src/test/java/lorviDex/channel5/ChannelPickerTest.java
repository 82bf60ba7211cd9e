package lorviDex.channel5;

import lorviDex.mix2.OfflineConsole;
import org.junit.jupiter.api.Test;

import java.time.Duration;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The next and previous channel of a channel page (automix2.UtilityNode) on an XR18 opened
 * offline.
 */
class ChannelPickerTest {

	/** With every channel hidden none is picked, in both directions, instead of a search without end. */
	@Test
	void withEveryChannelHiddenNoChannelIsPicked() throws Exception {
		OfflineConsole offline = new OfflineConsole(2);
		try {
			for (Channel channel : offline.console.channels) channel.visible = false;
			ChannelPicker picker = new ChannelPicker(offline.service, new ChannelPicker.PickerListener() {});
			assertTimeoutPreemptively(Duration.ofSeconds(5), () -> {
				assertNull(picker.pickNext(3));
				assertNull(picker.pickPrevious(3));
			});
		} finally {
			offline.service.stop();
		}
	}
}
