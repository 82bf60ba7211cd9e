/*
 * Maps a position between 0 and 1 onto a piecewise-linear table of values and back, then formats
 * the value with a fixed unit and number of decimals. toPosition and toValue interpolate between
 * neighbouring points, so they invert each other inside the covered range.
 */
package lorviDex.compressor2;

import lorviDex.params.ParamInfo;

import static lorviDex.format.Formatter2.formatDecimal;

public final class CurveParameter extends ParamInfo
{
	private final float[] curve;
	private final String unit;
	private final int decimals;
	/** Display mode (see {@link #getDisplayMode()}), e.g. 3 for times; 0 keeps the plain bar. */
	public int displayMode;

	public CurveParameter(float[] curve, String unit, int decimals, String label, float latLeft)
	{
		super(1E-4f);

		this.defaultValue = latLeft;
		this.unit = unit;
		this.decimals = decimals;

		this.curve = curve;
		this.label = label;
	}
	
	@Override
	public final float toPosition(float value)
	{
		int last = curve.length - 1;
	
		// The curve must ascend. The value is clamped to curve[0]..curve[last-1], and the scan
		// stops at the first point at or above it. With {0,10,20,30}, a value of 15 stops at i=2,
		// giving ((15-10)/10+1)*(1/2) = 0.75.
		value = Math.max(curve[0], Math.min(curve[last-1], value));
		for (int i=1; ; i++)
		{
			if (!(value > curve[i]))
				return ((value - curve[i-1]) / (curve[i] - curve[i-1]) + i-1) * (1f / (last-1));
		}
	}

	@Override
	public final float toValue(float ratio)
	{
		int last = curve.length - 1;
	
		// On that same curve, 0.75 becomes 1.5, so x=1 with fraction 0.5. The result is 10 +
		// 0.5*10 = 15.
		ratio *= last-1f;
		float cheap = (float) (ratio - Math.floor(ratio));
		
		int x = (int) ratio;
		x = Math.min(last-1, Math.max(0, x));

		float diff = curve[x+1] - curve[x];
		return curve[x] + cheap*diff;
	}

	@Override
	public final String formatWithUnit(float depth){ return formatValue(depth) + unit; }

	@Override
	public final String formatValue(float depth)
	{
		depth = toValue(depth);
		depth = convert(depth, scale);
		return formatDecimal(depth, decimals, false);
	}

	@Override
	public final String getUnit(){ return unit; }

	@Override
	public final int getDisplayMode(){ return displayMode; }
	
}
