package lorviDex.surface;

import lorviDex.channel5.Channel;
import lorviDex.endpoint.Endpoint;
import lorviDex.mix2.OfflineConsole;
import lorviDex.observe.Property;
import org.junit.jupiter.api.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;

/**
 * A mix preset of the "Sends" target (-2, a cell of the mix preset screen that is no channel) on a
 * Qu16 opened offline: its send levels are saved and load back.
 */
class MixSectionTest {

	@Test
	void aMixPresetOfTheSendsTargetKeepsItsLevels() throws Exception {
		OfflineConsole offline = new OfflineConsole(0);
		try {
			for (Channel channel : offline.console.channels) { // offline levels start out of range
				Endpoint send = offline.console.getEndpoint(channel, -2);
				if (!send.isEmpty() && send.level != null)
					send.level.setValue(send.level.getValueType().fromNormalized(0.5f), this);
			}
			Property<Float> level = offline.console.getEndpoint(offline.console.channels[0], -2).level;
			float saved = level.getValue();
			MixSection save = new MixSection(offline.console);
			save.saveSends(-2, 0x20);
			level.setValue(level.getValueType().fromNormalized(0.1f), this);
			assertNotEquals(saved, level.getValue());

			MixSection load = new MixSection(offline.console);
			load.init(save.buildData());
			load.loadSends(-2, 0x20);
			CountDownLatch written = new CountDownLatch(1);
			offline.service.queue.enqueue(written::countDown); // restored values are written on the queue
			assertTrue(written.await(5, TimeUnit.SECONDS));
			assertEquals(saved, level.getValue(), 1f); // within a step of the scale
		} finally {
			offline.service.stop();
		}
	}
}
