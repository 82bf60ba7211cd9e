package lorviDex.fxparams;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class LowCutInfoTest {

	/** Shown like the reverb's low cut of the same scale: the unit appears once. */
	@Test
	void lowCutTextCarriesItsUnitOnce() {
		LowCutInfo info = new LowCutInfo();
		assertEquals("316 Hz", info.format(0.5f));
		// Counting the pieces around "Hz" proves formatWithUnit adds no second unit.
		assertEquals(1, info.formatWithUnit(0.5f).split("Hz", -1).length - 1);
	}
}
