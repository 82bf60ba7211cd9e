package lorviDex.wingdiscovery;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** 0-based indices are shown as 1-based numbers without padding. */
class IndexFormatterTest {

    @Test
    void indicesPrintOneBasedUnpadded() {
        // Both formatters must agree: 0 shows as "1" and 11 as "12", with no padding.
        for (IndexFormatter f : new IndexFormatter[]{new PlainIndexFormatter(), new StringIndexFormatter()}) {
            assertEquals("1", f.format(0));
            assertEquals("12", f.format(11));
        }
    }
}
