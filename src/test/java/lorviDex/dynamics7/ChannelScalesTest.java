package lorviDex.dynamics7;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Channel strip scales: frequency text and log scales, Q and low cut, and the gain and pan texts. */
class ChannelScalesTest {

    @Test
    void frequencyTextReadsWholeKiloAndOneDecimalNumbers() {
        assertEquals(440f, FrequencyParam.parseFrequency("440"), 1e-4f);
        // "1k5" is 1.5 kHz: the k stands for the decimal point and scales by a thousand.
        assertEquals(1500f, FrequencyParam.parseFrequency("1k5"), 1e-4f);
        assertEquals(12.5f, FrequencyParam.parseFrequency("12.5"), 1e-4f);
        // Text that is not a number throws rather than giving a default.
        assertThrows(NumberFormatException.class, () -> FrequencyParam.parseFrequency("abc"));
    }

    @Test
    void frequencyScaleSpansThreeDecadesAndClampsItsEnds() {
        FrequencyParam f = new FrequencyParam();
        // Each of the three decades from 20 Hz to 20 kHz takes a third of the travel.
        assertEquals(1f / 3f, f.toNormalized(200f), 1e-4f);
        assertEquals(2f / 3f, f.toNormalized(2000f), 1e-4f);
        // 0 Hz is below the range and clamps to position 0.
        assertEquals(0f, f.toNormalized(0f));
        assertEquals(20f, f.fromNormalized(-0.5f));
        assertEquals(20000f, f.fromNormalized(1.5f));
    }

    @Test
    void qAndLowcutAreLogScalesWithClampedEnds() {
        QParam q = new QParam();
        assertEquals(1f, q.toNormalized(10f), 1e-4f);
        assertEquals(0f, q.toNormalized(0.3f), 1e-4f);
        assertEquals(1f, q.fromNormalized(q.toNormalized(1f)), 1e-3f);
        assertEquals(0.3f, q.fromNormalized(-1f));
        // The display position runs the other way: 0.75 becomes 0.25.
        assertEquals(0.25f, q.toDisplayPosition(0.75f));
        LowcutParam lc = new LowcutParam();
        assertEquals(0.5373f, lc.toNormalized(100f), 1e-3f);
        // 1000 Hz is past the top and reads as 1; any position above 1 gives the 400 Hz top.
        assertEquals(1f, lc.toNormalized(1000f));
        assertEquals(400f, lc.fromNormalized(2f));
        assertEquals("100 Hz", lc.formatWithUnit(lc.toNormalized(100f)));
    }

    @Test
    void gainAndPanTextsRoundToTheirStepsAndSignAsEachScaleSays() {
        FaderGainParam fader = new FaderGainParam();
        // 0 dB sits at a sixth of the fader travel.
        assertEquals(1f / 6f, fader.toNormalized(0f), 1e-6f);
        // 3.3 rounds to the half-dB step 3.5 and is signed.
        assertEquals("+3.5 dB", fader.formatWithUnit(fader.toNormalized(3.3f)));
        assertEquals("+7.5 dB", new ChannelGainParam().formatWithUnit(0.75f));
        TrimGainParam trim = new TrimGainParam();
        assertEquals("-9.0 dB", trim.formatWithUnit(0.25f));
        // Trim signs only negative values, unlike the fader and channel gain.
        assertEquals("9.0 dB", trim.formatWithUnit(0.75f));
        PanParam pan = new PanParam();
        // 37.4 shows as 38, so this text is not plain whole-number rounding; the centre reads "0".
        assertEquals("38", pan.formatValue(pan.toNormalized(37.4f)));
        assertEquals("0", pan.formatValue(0.5f));
        // Zero gives -400 rather than negative infinity; 10 gives 20, as 20 * log10 does.
        assertEquals(-400f, EqBandCurve.logToDb(0f));
        assertEquals(20f, EqBandCurve.logToDb(10f), 1e-4f);
    }
}
