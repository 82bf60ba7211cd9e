/*
 * Divides the raw density by 160 when it is positive and finite, so 320 gives 2; otherwise returns
 * 1.
 */
package lorviDex.app2;

public abstract class DensityScaled implements DensitySource {

	@Override
	public final float getDensity() {
		final float density = getRawDensity();

		if( density > 0 && density <= Float.MAX_VALUE ) {
			return density / 160f;
		}

		return 1f;
	}

}
