package lorviDex.strings;

/**
 * The program's table of hidden strings, looked up by number.
 */
public final class StringTable {

    /**
     * The string with the number. The table hides its strings from a reader and no decoder is
     * written, so the lookup hands back what it was given: the number as its digits.
     */
    public static String get(int id) {
        // An id of 12 gives "12"; any int, negatives included, gives its decimal digits.
        return String.valueOf(id);
    }
}
