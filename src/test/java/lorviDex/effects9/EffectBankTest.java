package lorviDex.effects9;

import lorviDex.effect.EffectNode;
import lorviDex.mix2.OfflineConsole;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * A TouchMix opened offline; the console's values reach an FX unit's stereo delay
 * (mode 2) by their names, as they reach its other modules.
 */
class EffectBankTest {

	@Test
	void stereoDelayControlsAreKnownToTheConnectionByName() throws Exception {
		OfflineConsole offline = new OfflineConsole(19);
		try {
			EffectNode<?> delay = ((EffectSlots) offline.console.effects).getModuleAt(0, 2);
			String[][] controls = { { "tl", "FX 1.Delay.0.Delay" }, { "tr", "FX 1.Delay.1.DelayR" },
					{ "fbkL", "FX 1.Delay.0.Regen" }, { "fbkR", "FX 1.Delay.1.Regen R" } };
			for (String[] c : controls)
				assertSame(delay.getChild(c[0]).getDefaultAdapter(),
						offline.console.getConnection().getRequests().get(c[1]), c[1]);
		} finally {
			offline.service.stop();
		}
	}
}
