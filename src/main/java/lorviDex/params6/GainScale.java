/*
 * Converts fader levels to raw values: zero becomes -32768, and any other value becomes toValue
 * times 100. fromRaw divides by 100 first.
 */
package lorviDex.params6;

import lorviDex.levels.AudioLevelFormat;

final class GainScale extends AudioLevelFormat {
	
	@Override
	public final float toRaw(final float value) {
		if (value == 0)
			return (float)-32768;
		return this.toValue(value) * 100;
	}
	
	@Override
	public final float fromRaw(final float value) {
		return fromValue(value / 100);
	}  
	
}
