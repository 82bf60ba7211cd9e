/*
 * Maps index and value linearly: fromIndex multiplies by the inherited scale and toIndex divides
 * by it, so each undoes the other.
 */
package lorviDex.effects2;

import lorviDex.effectmodels.ScaledSteps;

public final class LinearGainParam extends ScaledSteps {

	@Override
	public final float fromIndex(float valueRaw) {
		return valueRaw * scale;
	}

	@Override
	public final float toIndex(float valueIndex) {
		return valueIndex / scale;
	}
}
