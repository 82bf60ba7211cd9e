package lorviDex.mathutil;

public final class NumberCodec {

    public int exponent;
    public int value;
    public int[] table;
    public int width;
    public int height;
    public int count;
    int flags;
    public int offset;
    public int[] samples;

    NumberCodec() {}

    // Largest integer whose exponent-th power does not exceed value.
    public final int intRoot() {
        // Starts from the floating-point estimate and steps by one until root^exponent <= value <
        // (root+1)^exponent; pow rounding can land one off either way. Example: exponent 3, value
        // 27 gives 3. Products use long arithmetic and stop growing once they pass value.
        int root = (int) Math.floor(Math.pow(this.value, 1.0D / this.exponent));
        while (true) {
            long lo = 1;
            long hi = 1;
            for (int k = 0; k < this.exponent; k++) {
                if (lo <= this.value) lo *= root;
                if (hi <= this.value) hi *= root + 1;
            }
            if (lo <= this.value && hi > this.value) {
                return root;
            }
            if (lo > this.value) {
                root--;
            } else {
                root++;
            }
        }
    }
    
    // Packed layout: sign bit, 10-bit biased exponent, 21-bit mantissa.
    public static float decodeFloat(int raw) {
        float mantissa = raw & 0x1fffff;
        // Exponent bits 21..30; masking with 0x7fe00000 drops the sign bit before the shift.
        float exp = (raw & 0x7fe00000) >>> 21;
        if ((raw & 0x80000000) != 0) {
            mantissa = -mantissa;
        }
        // Bias 768 plus 20 places the mantissa as a 21-bit fraction: raw exponent 788 with
        // mantissa 1 yields 1.0.
        return scaleByPowerOfTwo(mantissa, (int) exp - 20 - 768);
    }
    
    private static float scaleByPowerOfTwo(float value, int power) {
        return (float) (value * Math.pow(2.0D, power));
    }
}
