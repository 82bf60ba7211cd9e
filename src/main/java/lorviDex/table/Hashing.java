/*
 * Reduces a string to an int that ignores the case of a to z and any spaces; the helpers do
 * unsigned 32-bit sums and products, which wrap like plain int arithmetic.
 */
package lorviDex.table;

public final class Hashing {
    // Murmur-style hash over the upper-cased characters, skipping spaces
    public static int hash(String string) {
        final int len = string.length();
        int h1 = -886978882;
        int length = 0;
        int pos = 0;
        while (pos < len) {
            int k1 = 0;
            int bytes = 0;
            // Packs up to four non-space characters, keeping only each character's low 8 bits; a
            // short last block is mixed as it stands, so "ab" gives k1 0x4142.
            while (bytes < 4 && pos < len) {
                char c = string.charAt(pos++);
                if (c >= 'a' && c <= 'z') {
                    // Subtracting the space character, 32, turns a to z into A to Z.
                    c -= ' ';
                }
                if (c != ' ') {
                    k1 = (k1 << 8) | ((int) c & 0xFF);
                    bytes++;
                    length++;
                }
            }
            int k2 = k1 * 0xCC9E2D51;
            // Rotates k2 left by 15 bits.
            k2 = k2 << 0xF | k2 >>> 17;
            k2 *= 0x1B873593;
            h1 ^= k2;

            h1 = multiply((h1 << 13) | (h1 >>> 19), 5);
            h1 = addConstant(h1);
        }
        // length counts only the non-space characters; an empty string skips the loop and gets
        // back the seed unchanged.
        return h1 ^ length;
    }

    private static int addConstant(final int x) {
        final long addend = 0xE6546B64L;
        final long sum = (x & 0xFFFFFFFFL) + addend;
        return (int) sum;
    }

    // multiplies helper
    private static int multiply(final int x, final int multiplier) {
        return (int) ((x & 0xFFFFFFFFL) * (multiplier & 0xFFFFFFFFL));
    }
}
