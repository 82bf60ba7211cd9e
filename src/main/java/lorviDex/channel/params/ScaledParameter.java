/*
 * Turns a Curve into a parameter. toValue evaluates the curve at a 0..1 position, and toPosition
 * inverts it by bisection over that same range. format writes the value with its unit and decimal
 * count, or as elapsed time when the unit is " ms".
 */
package lorviDex.channel.params;

import lorviDex.curves.Curve;
import lorviDex.format.Formatter2;
import lorviDex.geometry.Searches;
import lorviDex.paramcore.ParamInfo;

public class ScaledParameter extends ParamInfo {
	private final Curve curve;
	private final String unit;
	private final int decimals;

    public ScaledParameter( Curve curve, String unit,  int decimals, String label) {
        super(0.01f);
        this.unit = unit;
        this.decimals = decimals;
		this.curve = curve;
		// Positions start at the middle of the 0..1 range.
		super.defaultValue = 0.5f;
		super.label = label;
	}

	// Inverts the curve numerically over the 0..1 range.
	@Override
	public final float toPosition( float f) {
		return Searches.solveBisection(f, this.curve::valueAt, 0.0f, 1.0f);
	}

	@Override
    public float toValue( float n) {
        return this.curve.valueAt(n);
	}

	@Override
	public String format( float f) {
		// The " ms" unit skips both the decimal count and the unit suffix and uses elapsed-time
		// formatting instead.
		if (this.unit.equals(" ms")) {
			return Formatter2.formatElapsed(this.toValue(f));
		}
		return this.formatNumber(f) + this.unit;
	}

	@Override
	public final String formatNumber( float f) {
		return Formatter2.formatDecimal(this.toValue(f), this.decimals, false);
	}
}
