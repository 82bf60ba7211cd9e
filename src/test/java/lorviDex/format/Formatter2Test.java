package lorviDex.format;

import lorviDex.choice.ChoiceOption;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Display formats of times, frequencies, counts and sizes, and the channel number map. */
class Formatter2Test {

    @Test
    void decimalsRoundPadAndDropThePoint() {
        assertEquals("2.50", Formatter2.formatDecimal(2.5f, 2, false));
        // 1.25 rounds half up to 1.3, and the sign flag puts '+' before positive values.
        assertEquals("+1.3", Formatter2.formatDecimal(1.25f, 1, true));
        assertEquals("-1.5", Formatter2.formatDecimal(-1.5f, 1, true));
        // With zero decimals the point is dropped: 2.5 rounds half up to "3".
        assertEquals("3", Formatter2.formatDecimal(2.5f, 0, false));
        // Pages count from 1: page 2 of size 10 is 11-20, and an offset of 5 moves page 1 to 6-15.
        assertEquals("11-20", Formatter2.pageRange(2, 0, 10));
        assertEquals("6-15", Formatter2.pageRange(1, 5, 10));
        assertEquals("007", Formatter2.padThree(7));
        assertEquals("042", Formatter2.padThree(42));
        // 3,723,450 ms is 1 h 2 m 3 s plus 450 ms, which the last field shows as hundredths, 45.
        assertEquals("01h 02m 03s 45", Formatter2.formatHms(3_723_450L));
    }

    @Test
    void unitBandsOfElapsedAndFrequency() {
        // Input is in milliseconds: under 1 ms it shows microseconds, then ms with three
        // significant digits, then seconds from 1000 ms.
        assertEquals("500 \u03bcs", Formatter2.formatElapsed(0.5f));
        assertEquals("2.50 ms", Formatter2.formatElapsed(2.5f));
        assertEquals("12.5 ms", Formatter2.formatElapsed(12.5f));
        assertEquals("250 ms", Formatter2.formatElapsed(250f));
        assertEquals("1.50 s", Formatter2.formatElapsed(1500f));
        // Frequencies also keep three significant digits, so 12345 Hz becomes 12.3 kHz.
        assertEquals("12.3 kHz", Formatter2.formatFrequency(12345f));
        assertEquals("1.50 kHz", Formatter2.formatFrequency(1500f));
        assertEquals("440 Hz", Formatter2.formatFrequency(440f));
        assertEquals("62.5 Hz", Formatter2.formatFrequency(62.5f));
        assertEquals("2.50 Hz", Formatter2.formatFrequency(2.5f));
    }

    @Test
    void countsAndFileSizes() {
        // Whole counts show no point, and below 1000 one decimal is kept.
        assertEquals("7", Formatter2.formatCount(7f));
        assertEquals("12.5", Formatter2.formatCount(12.5f));
        assertEquals("1.3", Formatter2.formatCount(1.3f));
        // From 1000 the 'k' takes the place of the decimal point and trailing zeros go: 1230 is
        // 1k23, 12345 is 12k3.
        assertEquals("1k", Formatter2.formatCount(1000f));
        assertEquals("1k2", Formatter2.formatCount(1200f));
        assertEquals("1k23", Formatter2.formatCount(1230f));
        assertEquals("12k3", Formatter2.formatCount(12345f));
        // Zero is "0B" with no space, unlike other sizes; steps are powers of 1024, and a negative
        // size throws.
        assertEquals("0B", Formatter2.formatFileSize(0));
        assertEquals("500 B", Formatter2.formatFileSize(500));
        assertEquals("1.50 KB", Formatter2.formatFileSize(1536));
        assertEquals("2.00 GB", Formatter2.formatFileSize(2L << 30));
        assertThrows(IllegalArgumentException.class, () -> Formatter2.formatFileSize(-1));
    }

    @Test
    void channelMapTranslatesOnlyWhenOptionsCarryChannels() {
        ChannelMap map = new ChannelMap();
        map.setChannels(new ChoiceOption<?>[] { new ChoiceOption<>("A", 5), new ChoiceOption<>("B", 9) });
        // With options set, channel 9 sits at index 1, and a channel no option carries gives -1.
        assertEquals(1, map.toIndex(9));
        assertEquals(-1, map.toIndex(6));
        assertEquals(5, map.toChannel(0));
        // Without options, both directions return the number unchanged.
        map.setChannels(null);
        assertEquals(6, map.toIndex(6));
        assertEquals(3, map.toChannel(3));
    }
}
