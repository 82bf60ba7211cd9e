package lorviDex.track;

import lorviDex.mix2.OfflineConsole;
import lorviDex.observe.Property;
import org.junit.jupiter.api.Test;

import java.time.Duration;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The layer selector's next and previous buttons on a console opened offline whose layers are all
 * switched off: the step ends back on the start layer instead of looping.
 */
class TrackHostTest {

	@Test
	void steppingWithNoEnabledLayerEndsOnTheStartLayer() throws Exception {
		OfflineConsole offline = new OfflineConsole(0);
		try {
			TrackHost host = offline.service.rootModule;
			for (Layer layer : host.getLayers())
				layer.getState().enabled = false;
			Property<Integer> chooser = host.getChooserProperty();
			int last = host.size() - 1;
			chooser.setValue(0, this);
			assertTimeoutPreemptively(Duration.ofSeconds(2), () -> host.selectNext(this));
			assertEquals(0, chooser.getValue());
			chooser.setValue(last, this);
			assertTimeoutPreemptively(Duration.ofSeconds(2), () -> host.selectPrevious(this));
			assertEquals(last, chooser.getValue());
		} finally {
			offline.service.stop();
		}
	}
}
