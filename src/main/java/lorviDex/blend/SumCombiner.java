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
     * @param i1 the dimension of the curve
     * @param d1 the value range for the curve
     */
    SumCombiner(int i1, Choices d1) {
        super(i1, d1);
    }

    /**
     * Combines the section curves by power sum and fills in the combined samples array.
     *
     * <p>Enabled points use their section's gain as offset, the others an offset of zero.
     *
     * @param es array of curve points
     * @param fs array receiving the combined values
     * @param cs array of section nodes to combine
     */
    @Override
    public final void combine(CurveView.CurvePoint[] es, float[] fs, SectionNode[] cs) {
		// Disabled points keep an offset of 0.
		float[] fs1 = new float[cs.length];

        // This assumes cs has at least as many entries as es.
        for (int i = 0; i < es.length; i++) {
            Property a1;
            Choices d1 = (a1 = cs[i].gainProperty()).getValueType();
            float d2 = d1.toValue(d1.toIndex((Float) a1.getValue()));

            if (es[i].enabled) {
                fs1[i] = d2;
            }
        }

        combinePowers(es, fs1, fs);
    }

    /**
     * Computes the power sum in decibels of all curves, each with its offset, for every sample.
     *
     * @param es  array of curve points
     * @param fs  offset per curve in decibels
     * @param fs1 array receiving the summed values
     */
    static void combinePowers(CurveView.CurvePoint[] es, float[] fs, float[] fs1) {
		for (int i1 = 0; i1 < fs1.length; i1++) {
            float f1 = 0;

            // Convert each value from decibels to power and add up
			for (int i = 0; i < es.length; ++i) {
                // Each curve value plus its offset, in decibels.
                float f2 = es[i].values[i1] + fs[i];
				// Decibels are turned into power as 10^(dB/10). For example, two curves at 0 dB
				// sum to 2, which is about 3.01 dB.
				f1 += Math.pow(10.0, f2 / 10.0f);
			}

            // Back to decibels
			fs1[i1] = (float) (10 * Math.log10(f1));
		}
    }
}
