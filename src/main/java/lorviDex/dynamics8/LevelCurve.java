/*
 * Converts a 0 to 1 logical level to dB and back, placing the dB value on a three-band scale from
 * -55 to 12 dB.
 */
package lorviDex.dynamics8;

import lorviDex.scales.RatioCurve;
import lorviDex.levels.AudioLevelFormat;

public final class LevelCurve extends AudioLevelFormat {

	public LevelCurve() {
		super(new RatioCurve.Band[] {
				RatioCurve.Band.create(-55, -30, 375),
				RatioCurve.Band.create(-30, -10, 500),
				RatioCurve.Band.create(-10, 12, 1000),
		});
	}

	@Override
	public final float logicalToPosition(final float logicalValue) {
		// Logical 0 gives -55.03 dB and logical 1 gives 12.01 dB.
		final float dB = (float) Math.pow(logicalValue, 0.6899999999) * 67.04F + (-55.03F);
		return valueToPosition(dB);
	}

	@Override
	public final float positionToLogical(final float hookPosition) {
		float dB = positionToValue(hookPosition);
		// Inverts the power curve above, so 12.01 dB maps back to 1.
		return (float) Math.exp(Math.log((dB - (-55.03F)) / 67.04F) / 0.6899999999);
	}
}
