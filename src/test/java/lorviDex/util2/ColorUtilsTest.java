package lorviDex.util2;

import lorviDex.colors.RgbaColor;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Packing colours into float bits (alpha, blue, green, red) and parsing "r,g,b[,a]" text. */
class ColorUtilsTest {

    private static int bits(float f) {
        return Float.floatToRawIntBits(f);
    }

    @Test
    void channelsPackHighToLowAsAlphaBlueGreenRedWithBit24Cleared() {
        // Red sits in the lowest byte. Opaque alpha 0xFF loses bit 24 and becomes 0xFE.
        assertEquals(0xFE030201, bits(ColorUtils.rgbToFloat(1, 2, 3)));
        // Alpha 128 is 0x80, which has bit 24 clear already, so it is stored as it is.
        assertEquals(0x80030201, bits(ColorUtils.rgbaToFloat(1, 2, 3, 128)));
        // Clearing bit 24 keeps the float exponent below all ones, so the packed value is never
        // NaN, even for opaque white.
        assertEquals(0xFEFFFFFF, bits(ColorUtils.rgbaToFloat(255, 255, 255, 255)));
    }

    @Test
    void packColorUsesTheSameLayoutAndNullIsZero() {
        // A null colour packs to 0f.
        assertEquals(0f, ColorUtils.packColor(null));
        assertEquals(bits(ColorUtils.rgbToFloat(10, 20, 30)), bits(ColorUtils.packColor(RgbaColor.rgb(10, 20, 30))));
        assertEquals(0xFEFFFFFF, bits(ColorUtils.packColor(new RgbaColor(0xFFFFFFFF))));
    }

    @Test
    void parseColorReadsThreeOrFourFieldsElseOpaqueBlack() {
        assertEquals(0xFE030201, bits(ColorUtils.parseColor("1,2,3")));
        assertEquals(0x80030201, bits(ColorUtils.parseColor("1,2,3,128")));
        // Fewer than three fields give opaque black instead of an error, but a non-numeric field
        // throws.
        assertEquals(0xFE000000, bits(ColorUtils.parseColor("1,2")));
        assertThrows(NumberFormatException.class, () -> ColorUtils.parseColor("red,2,3"));
    }
}
