package lorviDex.section;

import lorviDex.choice.Choices;
import lorviDex.curve.CombinedCurve;
import lorviDex.observe.Property;

import java.util.Arrays;

/**
 * Draws the response of a curve section into the samples a curve view gives it. A curve section
 * (e.g. one side of a crossover band) is a cut filter at its level: its index property holds the
 * filter shape number (as items.ItemFactory numbers them: 7 to 10 the low cuts of 6 to 24 dB per
 * octave, 11 to 14 the high cuts of the same slopes, 17 and 18 the 48 dB high and low cut), and its
 * level the corner frequency. The response is that of a Butterworth cut of that order, in dB; the
 * combined curve then raises it by the section's gain. The samples are spread evenly over the 0..1
 * positions of the level's value type, as the view spreads them over its frequency axis.
 */
public final class Sections {

	private Sections() {
	}

	/**
	 * Writes the response of the section (the index-th of its curve) into the samples.
	 *
	 * @param node    the section drawn
	 * @param curve   the combined curve the samples are put into
	 * @param samples one value in dB per sample position
	 * @param index   the section's index in its curve
	 * @param aware   the section as a curve section (its level, gain and curve index)
	 */
	public static void accumulate(SectionNode node, CombinedCurve curve, float[] samples, int index,
			SectionAware aware) {
		// Cleared first, so every early return below leaves a flat 0 dB line and none of the
		// previous values.
		Arrays.fill(samples, 0f);
		Property<Float> level = aware.levelProperty();
		Property<Integer> shape = aware.indexProperty();
		if (level == null || level.getValue() == null || level.getValueType() == null || shape == null
				|| shape.getValue() == null) {
			// Without a corner or a shape the section passes everything: a flat line.
			return;
		}
		int type = shape.getValue();
		boolean lowCut;
		int order;
		if (type >= 7 && type <= 10) {
			lowCut = true;
			// Shapes 7 to 10 give orders 1 to 4. Each order adds 6 dB per octave, so shape 10
			// gives 24 dB.
			order = type - 6;
		} else if (type >= 11 && type <= 14) {
			lowCut = false;
			order = type - 10;
		} else if (type == 17 || type == 18) {
			lowCut = type == 18;
			// Order 8 gives the 48 dB slope, at 6 dB per order.
			order = 8;
		} else {
			// Not a cut shape: the section passes everything.
			return;
		}
		Choices scale = level.getValueType();
		// The level goes through its index and back, so the corner lies on a value the scale can
		// take.
		float corner = scale.toValue(scale.toIndex(level.getValue()));
		if (corner <= 0f) {
			return;
		}
		// At least 1, so a single sample does not divide by zero. With 5 samples the positions are
		// 0, 0.25, 0.5, 0.75 and 1.
		int last = Math.max(1, samples.length - 1);
		for (int i = 0; i < samples.length; i++) {
			float frequency = scale.toValue((float) i / last);
			if (frequency <= 0f) {
				continue;
			}
			double ratio = lowCut ? corner / frequency : frequency / corner;
			// At the corner the ratio is 1, giving -10·log10(2), about -3 dB. One octave past it
			// at order 2 the ratio is 2, giving -10·log10(17), about -12.3 dB.
			samples[i] = (float) (-10.0 * Math.log10(1.0 + Math.pow(ratio, 2.0 * order)));
		}
	}
}
