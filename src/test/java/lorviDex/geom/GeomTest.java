package lorviDex.geom;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Hit tests, overlap ratio and edge clipping of the rectangle types. */
class GeomTest {

    @Test
    void overlapIsRelativeToTheSmallerRectangle() {
        IntRect big = new IntRect(0, 0, 4, 4);
        // Overlap is divided by the smaller area: a 2x2 inside gives 1, and a 2x2 shared corner of
        // two 4x4 rectangles gives 4/16.
        assertEquals(1f, big.overlapFraction(new IntRect(1, 1, 2, 2)), 1e-6);
        assertEquals(0.25f, big.overlapFraction(new IntRect(2, 2, 4, 4)), 1e-6);
        // Disjoint rectangles give 0.
        assertEquals(0f, big.overlapFraction(new IntRect(5, 0, 2, 2)), 1e-6);
        // Equality goes by value, and the calls above leave big as it was.
        assertEquals(new IntRect(0, 0, 4, 4), big);
        assertNotEquals(new IntRect(0, 0, 4, 5), big);
    }

    @Test
    void containsIsInclusiveAndMarginGrowsTheBox() {
        // This box spans 10..40 by 20..60, with edges included.
        FloatBox box = new FloatBox(10, 20, 30, 40);
        assertTrue(box.contains(40, 60));
        assertFalse(box.contains(40.5f, 30));
        assertFalse(box.contains(30, 19.5f));
        // A margin grows the box on every side, and a negative margin shrinks it, so 11 falls
        // outside 12..38.
        assertTrue(box.containsWithMargin(42, 18, 2));
        assertFalse(box.containsWithMargin(11, 30, -2));
        FloatRect rect = new FloatRect(0, 0, 10, 10);
        assertTrue(rect.contains(10, 0));
        assertFalse(rect.contains(5, 10.5f));
        // After add the rectangle covers -1,-2 to 13,14, edges included.
        rect.add(new FloatRect(-1, -2, 3, 4));
        assertTrue(rect.contains(-1, -2) && rect.contains(13, 14));
        assertFalse(rect.contains(-1.5f, 0));
    }

    @Test
    void clipSegmentReturnsFirstEdgeHit() {
        FloatRect rect = new FloatRect(0, 0, 10, 10);
        // The first edge crossed from start to end is returned; from outside, that is the entry
        // point.
        Vec2 top = rect.clipSegment(5, -5, 5, 15);
        assertTrue(top.approximatelyEquals(new Vec2(5, 0)));
        // Starting inside, the hit is the exit edge.
        Vec2 bottom = rect.clipSegment(5, 5, 5, 15);
        assertTrue(bottom.approximatelyEquals(new Vec2(5, 10)));
        Vec2 right = rect.clipSegment(5, 5, 15, 5);
        assertTrue(right.approximatelyEquals(new Vec2(10, 5)));
        // A segment wholly inside crosses no edge and gives null.
        assertNull(rect.clipSegment(2, 2, 8, 8));
    }
}
