package lorviDex.ui3;

import lorviDex.grouping.IndexRange;
import lorviDex.mixer7.ChannelOption;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Group lookup for channel options and the layout sizes of the two size profiles. */
class Ui3Test {

    @Test
    void eachOptionGetsTheFirstRangeHoldingItsOrder() {
        ChannelOption[] options = {
                new ChannelOption(0, 0, "a", "a", 5),
                new ChannelOption(1, 1, "b", "b", 2),
                new ChannelOption(2, 2, "c", "c", 9),
        };
        // Order 2 lies in both (1, 2) and (2, 5), and the first of them, index 0, wins. Order 5
        // lands in (2, 5), so the upper end is inclusive. Order 9 comes out as 0.
        IndexRange[] ranges = {new IndexRange(1, 2), new IndexRange(2, 5), new IndexRange(7)};
        assertArrayEquals(new int[] {1, 0, 0}, LayoutIndexer.findGroupIndices(options, ranges));
    }

    static final class Profile extends SizeProfile {
        /**
         * Only density and stroke width are set here, so every layout size below follows from
         * density 1.
         */
        public void applyScale(float s) { density = s; strokeWidth = 1f; }
    }

    @Test
    void profilesDeriveRowAndKnobSizes() {
        Profile p = new Profile();
        p.applyScale(1f);
        // The small layout shrinks the compact row from 60 to 48 (0.8×) and the small knob from 30
        // to 19.2 (0.64×).
        p.applySmallLayout();
        assertEquals(1, Metrics.layoutMode);
        assertEquals(72f, Metrics.rowHeight);
        assertEquals(48, Metrics.compactRowHeight);
        // Knob sizes are float products, so they are compared with a tolerance.
        assertEquals(29.76f, Metrics.knobSize, 1e-4f);
        assertEquals(19.2f, Metrics.smallKnobSize, 1e-4f);
        // large layout at density 1 gives the default metrics back
        p.applyLargeLayout();
        assertEquals(0, Metrics.layoutMode);
        assertEquals(97.5f, Metrics.tallButtonHeight, 1e-4f);
        assertEquals(60, Metrics.compactRowHeight);
        assertEquals(42f, Metrics.knobSize, 1e-4f);
        assertEquals(30f, Metrics.smallKnobSize, 1e-4f);
    }
}
