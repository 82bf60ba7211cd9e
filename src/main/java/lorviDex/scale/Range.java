package lorviDex.scale;

import java.util.ArrayList;

/**
 * A value range made of consecutive segments, e.g. the zones of a level meter; the range runs from
 * the start of the first segment to the end of the last.
 */
public final class Range extends ArrayList<Range.Segment> {

    /** One segment of the range. */
    public static final class Segment {
        public final float start;
        public final float end;

        public Segment(float start, float end) {
            this.start = start;
            this.end = end;
        }
    }

    /**
     * Segments are kept in the order given; nothing checks that they touch or ascend.
     */
    public Range(Segment... segments) {
        for (Segment segment : segments) {
            add(segment);
        }
    }

    public Segment first() {
        // On an empty range, first and last throw IndexOutOfBoundsException.
        return get(0);
    }

    public Segment last() {
        return get(size() - 1);
    }
}
