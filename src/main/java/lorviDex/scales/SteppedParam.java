package lorviDex.scales;

import lorviDex.choice.Choices;

/**
 * Value type over a table of steps, such as a compressor's ratios: the console sends the number
 * of a step, the value is the table entry, and its 0..1 position is the value divided by
 * {@link #scale}, the largest entry.
 */
public class SteppedParam extends Choices
{
	protected final float[] steps;
	/** Largest magnitude in the table; values are divided by it to get their position. */
	protected final float scale;

	public SteppedParam(String name, float[] steps, String unit)
	{
		// One step of travel per gap between entries; a table of one entry gets a step of 1
		// instead of a division by zero.
		super(1f / Math.max(1, steps.length - 1));
		this.steps = steps;
		this.name = name;
		this.unit = unit;
		float max = 0;
		for (float s : steps) max = Math.max(max, Math.abs(s));
		// An all-zero or empty table divides by 1. Example: ratios up to 10 put the entry 4 at
		// 0.4.
		this.scale = max == 0 ? 1 : max;
	}

	@Override
	public float toNormalized(float value)
	{
		return value / scale;
	}

	@Override
	public float fromNormalized(float normalized)
	{
		return normalized * scale;
	}

	/** Step number sent by the console to the position of its entry. */
	@Override
	public float toIndex(float raw)
	{
		// The console's step number is rounded and clamped into the table.
		int i = Math.max(0, Math.min(steps.length - 1, Math.round(raw)));
		return steps[i] / scale;
	}

	/** Position to the number of the step whose entry lies nearest to its value. */
	@Override
	public float fromIndex(float normalized)
	{
		float value = fromNormalized(normalized);
		int best = 0;
		for (int i = 1; i < steps.length; i++)
			if (Math.abs(steps[i] - value) < Math.abs(steps[best] - value)) best = i;
		return best;
	}
}
