/*
 * Converts between a device value and a gain position through a dB scale built from four bands
 * covering -84 dB up to +10 dB. Levels at or below -84 dB map to position zero.
 */
package lorviDex.channel.params;

import lorviDex.levels.AudioLevelFormat;
import lorviDex.params.ChoiceParameter;
import lorviDex.scales.RatioCurve;

public final class GainControl extends AudioLevelFormat {
    private final ChoiceParameter dbScale = new ChoiceParameter(
            new RatioCurve.Band[] {RatioCurve.Band.create(-84.0f, -60.0f, 3),
                    RatioCurve.Band.create(-60.0f, -40.0f, 42),
                    RatioCurve.Band.create(-40.0f, -10.0f, 193),
                    RatioCurve.Band.create(-10.0f, 10.0f, 266)},
            " dB", 1, "");

    @Override
    public final float fromDeviceValue( float f) {
		float level;
		// At the bottom of the scale (-84 dB or lower) the result is 0 without going through
		// toPosition.
		if ((level = this.dbScale.toValue(f)) <= -84.0f) {
			return 0.0f;
		}
		return toPosition(level);
	}
	
	@Override
    public final float toDeviceValue( float f) {
        return this.dbScale.toPosition(toValue(f));
	}
}
