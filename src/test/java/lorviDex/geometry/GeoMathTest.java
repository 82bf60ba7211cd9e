package lorviDex.geometry;

import lorviDex.geom.Vec2;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Octave/Q conversions, segment intersection and tempo-to-milliseconds maths. */
class GeoMathTest {

    @Test
    void octaveFactorGivesBandQAndInverseUndoesIt() {
        // Q = sqrt(2^N) / (2^N - 1): one octave gives sqrt(2), two octaves give 2/3.
        assertEquals(Math.sqrt(2), GeoMath.octaveFactor(1), 1e-9);
        assertEquals(2.0 / 3.0, GeoMath.octaveFactor(2), 1e-9);
        for (double n : new double[] {1.0 / 3.0, 1, 2}) {
            assertEquals(n, GeoMath.octaveInverse(GeoMath.octaveFactor(n)), 1e-9);
        }
        // 100 Hz to 400 Hz is two doublings, and the order of the arguments does not matter.
        assertEquals(2.0, GeoMath.octaveDistance(100f, 400f), 1e-6);
        assertEquals(2.0, GeoMath.octaveDistance(400f, 100f), 1e-6);
    }

    @Test
    void crossingSegmentsGiveThePointInTheGivenVector() {
        Vec2 out = new Vec2(0f, 0f);
        // The point is written into out, which is also the return value.
        assertSame(out, GeoMath.segmentIntersection(0, 0, 2, 2, 0, 2, 2, 0, out));
        assertEquals(1f, out.x, 1e-5f);
        assertEquals(1f, out.y, 1e-5f);
        // needle from a point to the centre against a horizontal line, as Needle uses it
        assertNotNull(GeoMath.segmentIntersection(4, 8, 0, 0, -10, 2, 10, 2, out));
        assertEquals(1f, out.x, 1e-5f);
        assertEquals(2f, out.y, 1e-5f);
    }

    @Test
    void segmentsThatMissOrRunParallelGiveNull() {
        Vec2 out = new Vec2(0f, 0f);
        // Lines that cross beyond the segment ends give null, and so do parallel segments.
        assertNull(GeoMath.segmentIntersection(0, 0, 1, 1, 3, 0, 2, 1, out));
        assertNull(GeoMath.segmentIntersection(0, 0, 2, 0, 0, 1, 2, 1, out));
    }

    @Test
    void noteLengthAndMidiClockFollowTheBeat() {
        // At 120 bpm a quarter note (4) lasts 500 ms, 8 halves it, and 1 is a whole note.
        assertEquals(500f, TempoMath.noteLengthMs(120f, 4), 1e-3f);
        assertEquals(250f, TempoMath.noteLengthMs(120f, 8), 1e-3f);
        assertEquals(2000f, TempoMath.noteLengthMs(120f, 1), 1e-3f);
        // At 24 clocks per beat, 120 bpm is 48 clocks a second, one every 1000/48 ms.
        assertEquals(120f, TempoMath.clockHzToBpm(1000f / 48f), 1e-3f);
    }
}
