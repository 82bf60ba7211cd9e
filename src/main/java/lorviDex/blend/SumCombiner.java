package lorviDex.blend;

import lorviDex.curve.CombinedCurve;
import lorviDex.graph.CurveView;
import lorviDex.observe.Property;
import lorviDex.section.SectionNode;
import lorviDex.choice.Choices;

/**
 * Combines multiple curves into a power-summed composite curve.
 *
 * <p>Extends {@link CombinedCurve} to power-combine section gains along the spectrum.
 */
final class SumCombiner extends CombinedCurve {

    /**
     * Creates a sum combiner with the specified dimensions and range.
     *
     * @param dimensions the dimension of the curve
     * @param range the value range for the curve
     */
    SumCombiner(int dimensions, Choices range) {
        super(dimensions, range);
    }

    /**
     * Combines the section curves by power sum and fills in the combined samples array.
     *
     * <p>Enabled points use their section's gain as offset, the others an offset of zero.
     *
     * @param points array of curve points
     * @param samples array receiving the combined values
     * @param sections array of section nodes to combine
     */
    @Override
    public final void combine(CurveView.CurvePoint[] points, float[] samples, SectionNode[] sections) {
		// Disabled points keep an offset of 0.
		float[] offsets = new float[sections.length];

        // This assumes sections has at least as many entries as points.
        for (int i = 0; i < points.length; i++) {
            Property gain;
            Choices gainType = (gain = sections[i].gainProperty()).getValueType();
            float gainValue = gainType.toValue(gainType.toIndex((Float) gain.getValue()));

            if (points[i].enabled) {
                offsets[i] = gainValue;
            }
        }

        combinePowers(points, offsets, samples);
    }

    /**
     * Computes the power sum in decibels of all curves, each with its offset, for every sample.
     *
     * @param points  array of curve points
     * @param offsets offset per curve in decibels
     * @param sums    array receiving the summed values
     */
    static void combinePowers(CurveView.CurvePoint[] points, float[] offsets, float[] sums) {
		for (int sample = 0; sample < sums.length; sample++) {
            float power = 0;

            // Convert each value from decibels to power and add up
			for (int i = 0; i < points.length; ++i) {
                // Each curve value plus its offset, in decibels.
                float valueDb = points[i].values[sample] + offsets[i];
				// Decibels are turned into power as 10^(dB/10). For example, two curves at 0 dB
				// sum to 2, which is about 3.01 dB.
				power += Math.pow(10.0, valueDb / 10.0f);
			}

            // Back to decibels
			sums[sample] = (float) (10 * Math.log10(power));
		}
    }
}
