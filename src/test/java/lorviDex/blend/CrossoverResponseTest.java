package lorviDex.blend;

import lorviDex.adapter.DataAdapter2;
import lorviDex.choice.Choices;
import lorviDex.dynamics4.FreqScale;
import lorviDex.gain.GainTrim;
import lorviDex.model2.FloatValue;
import lorviDex.observe.Property;
import lorviDex.section.SectionSource;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The crossover graph's band edges as MultiCurveGraph builds them (the first band a HalfCurve, the
 * next an OffsetCurve on its level, each with a LevelMapper on the slope selection): the edge is a
 * cut at the level's frequency, -3 dB there, falling by 6 dB per octave and order beyond it and flat
 * on its pass side; the lower band's edge is a high cut, the upper one's a low cut, and the
 * selection's 48 dB slope gives order 8.
 */
class CrossoverResponseTest {

	static final FreqScale FREQ = new FreqScale();
	static final int SAMPLES = 1001;

	static final class Value<T> extends DataAdapter2<T> {
		private final Choices type;
		Value(T v, Choices type) { super(v); this.type = type; }
		@Override public Choices getValueType() { return type; }
	}

	static final class Band implements SectionSource {
		final Property<Float> level;
		Band(Property<Float> level) { this.level = level; }
		@Override public Property<Float> getLevelProperty() { return level; }
		@Override public Property<Float> getGainProperty() { return null; }
		@Override public Property<Boolean> getEnabledProperty() { return null; }
		@Override public GainTrim getTrim() { return null; }
		@Override public Property<Integer> getIndexProperty() { return null; }
		@Override public Property<Float> getSecondaryProperty() { return null; }
		@Override public FloatValue getBandModel() { return null; }
		@Override public String getLabel() { return ""; }
		@Override public String getUnit() { return ""; }
		@Override public void notifyListeners(Object origin) { }
	}

	private static float[] response(BaseCurve curve) {
		float[] samples = new float[SAMPLES];
		assertTrue(curve.accumulate(null, samples, null, 0, true));
		return samples;
	}

	/** The sample at the frequency (samples spread over the scale's positions). */
	private static float at(float[] samples, float hz) {
		return samples[Math.round(FREQ.toNormalized(hz) * (SAMPLES - 1))];
	}

	@Test
	void bandEdgesAreCutsAtTheLevelWithTheSelectedSlope() {
		// the console's raw level for 1 kHz
		Value<Float> level = new Value<>(FREQ.fromIndex(FREQ.toNormalized(1000f)), FREQ);
		Value<Integer> slope = new Value<>(0, new Choices(0f) { });
		Band low = new Band(level);
		HalfCurve lowEdge = new HalfCurve(low, level, new LevelMapper(slope, false));
		OffsetCurve highEdge = new OffsetCurve(new Band(null), level, new LevelMapper(slope, true));

		// slope selections and the cut order they give: 6 dB/oct (default), 24 dB/oct (63), 48 dB/oct (64)
		int[][] orders = {{10, 1}, {63, 4}, {64, 8}};
		for (int[] o : orders) {
			slope.setValue(o[0], null);
			double octave = -10 * Math.log10(1 + Math.pow(2, 2 * o[1]));
			float[] lowBand = response(lowEdge);
			assertEquals(-3.0, at(lowBand, 1000f), 0.3, "corner " + o[0]);
			assertEquals(octave, at(lowBand, 2000f), 0.6, "octave above " + o[0]);
			assertEquals(0.0, at(lowBand, 100f), 0.05, "pass band " + o[0]);
			float[] highBand = response(highEdge);
			assertEquals(-3.0, at(highBand, 1000f), 0.3, "corner " + o[0]);
			assertEquals(octave, at(highBand, 500f), 0.6, "octave below " + o[0]);
			assertEquals(0.0, at(highBand, 10000f), 0.05, "pass band " + o[0]);
		}
	}
}
