package lorviDex.dynamics;

import lorviDex.audio.Buffer;
import lorviDex.choice.Choices;
import lorviDex.dsp.FilterResponse;
import lorviDex.observe.Property;

import java.util.Arrays;

/**
 * Draws a band of a dynamic EQ into its curve, at the frequencies of the filter math it is given:
 * a bell at the band's frequency with its gain and its Q (the band's level value); an outer band
 * that its status marks as a shelf (4 the low, 5 the high shelf) is drawn as that shelf, with the
 * band's weight as the shelf slope.
 */
public final class BandRenderer {

    /** Status of a band drawn as a low shelf. */
    private static final int LOW_SHELF = 4;
    /** Status of a band drawn as a high shelf. */
    private static final int HIGH_SHELF = 5;

    private BandRenderer() {
    }

    /**
     * Writes the band's response into the gain curve.
     *
     * @param band      the band drawn
     * @param result    the filter math the curve is drawn with (its frequency points)
     * @param gainCurve one value in dB per point of the curve
     * @param bandIndex the band's index in its device
     * @param values    the band's values (meter, parameters)
     */
    public static void render(BandLink band, Buffer result, float[] gainCurve, int bandIndex, BandValues values) {
        // Cleared first, so every early return below leaves a flat 0 dB curve.
        Arrays.fill(gainCurve, 0f);
        // Without frequency points there is nothing to draw the band at.
        if (result == null || result.getFrequencies() == null) {
            return;
        }
        // No context is given; the band computes its point without one.
        float frequency = band.computeLevel(null, values, bandIndex);
        float gain = band.computeGain(null, values, bandIndex);
        // No curve is drawn at a frequency of 0 or below.
        if (frequency <= 0f) {
            return;
        }
        // The curve length is passed as the slot count.
        int status = band.getStatus(values, gainCurve.length);
        if (status == LOW_SHELF || status == HIGH_SHELF) {
            // The band's weight is used as the shelf slope, with its gain as the display value.
            float slope = band.computeWeight(gainCurve.length, values, bandIndex, gain);
            if (status == LOW_SHELF) {
                result.lowShelf(frequency, gain, slope, gainCurve);
            } else {
                result.highShelf(frequency, gain, slope, gainCurve);
            }
            return;
        }
        float q = valueOf(values.getLevelParam());
        // A bell needs a positive Q; otherwise the curve stays flat.
        if (q <= 0f) {
            return;
        }
        // Scale 1 keeps the bell's gain as it is.
        new FilterResponse(result.getFrequencies()).compute(frequency, gain, q, gainCurve, 1.0);
    }

    /** The value of the property in its unit, as its value type holds it; 0 without one. */
    private static float valueOf(Property<Float> property) {
        if (property == null || property.getValue() == null) {
            return 0f;
        }
        Choices type = property.getValueType();
        float value = property.getValue();
        // Snapped to the type's step, as in BandContext.
        return type == null ? value : type.toValue(type.toIndex(value));
    }
}
