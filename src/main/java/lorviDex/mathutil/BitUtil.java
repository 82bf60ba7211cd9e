/*
 * Integer bit helpers: bitLength(8) is 4 and floorLog2(8) is 3; negative inputs give 32 and 0.
 */
package lorviDex.mathutil;

public final class BitUtil {

    public static int bitLength(int value) {
        int count = 0;
        while (value != 0) {
            count++;
            value >>>= 1;
        }
        return count;
    }

    public static int floorLog2(int value) {
        int count = 0;
        while (value > 1) {
            count++;
            value >>>= 1;
        }
        return count;
    }
}
