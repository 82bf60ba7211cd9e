package lorviDex.reader;

import lorviDex.encoder.LabelCatalog;

/**
 * Builds slash-separated keys in which only the first field passes through mapValue.
 */
public abstract class TextFormatter {

    /**
     * Produces a formatted string from the given value.
     *
     * @param value the value to format
     * @return formatted string
     */
    public final String formatValue(int value) {
        return String.valueOf(this.mapValue(value));
    }

    /**
     * Formats two values as "x/y".
     *
     * @param a the first value
     * @param b the second value
     * @return the formatted string
     */
    public final String formatPair(int a, int b) {
        int x = this.mapValue(a);
        // Only a is mapped; b is appended as is. With the identity mapping, formatPair(1055, 0)
        // gives "1055/0".
        return String.valueOf(x) + "/" + b;
    }

    /**
     * Formats three values as "x/y/z".
     *
     * @param a the first value
     * @param b the second value
     * @param c the third value
     * @return the formatted string
     */
    public final String formatTriple(int a, int b, int c) {
        int x = this.mapValue(a);
        return String.valueOf(x) + "/" + b + "/" + c;
    }

    /**
     * Formats four values.
     *
     * @param a the A value
     * @param b the B value
     * @param c the C value
     * @param d the D value
     * @return the formatted string
     */
    public final String formatQuad(int a, int b, int c, int d) {
        int x = this.mapValue(a);
        return String.valueOf(x) + "/" + b + "/" + c + "/" + d;
    }

    /**
     * Maps a value to the form needed by the formatter.
     *
     * @param value the value to map
     * @return the mapped int value
     */
    public int mapValue(int value) {
        return value;
    }

    /**
     * Formats a number with a trailing zero.
     *
     * @param value the number to format
     * @return the formatted string
     */
    public static String formatWithZero(int value) {
        // For example, formatWithZero(7) gives "7/0".
        return value + "/0";
    }

    /**
     * Formats an int with a separator zero between two parts.
     *
     * @param a the first part
     * @param b the second part
     * @return the formatted string
     */
    public static String formatMiddleZero(int a, int b) {
        return a + "/0/" + b;
    }

    /**
     * Formats 4 integers as a combined string.
     *
     * @param a the A int
     * @param b the B int
     * @param c the C int
     * @param d the D int
     * @return the formatted string
     */
    public static String formatQuadUnmapped(int a, int b, int c, int d) {
        // No field is mapped here, unlike the instance methods.
        return a + "/" + b + "/" + c + "/" + d;
    }

    /**
     * Formatter that delegates value mapping to another formatter.
     */
    public static class MappedFormatter extends TextFormatter {
        protected final TextFormatter source;

        public MappedFormatter(LabelCatalog source) {
            // A LabelCatalog is stored as a TextFormatter, so LabelCatalog must extend
            // TextFormatter for this to compile.
            this.source = source;
        }

        @Override
        public final int mapValue(int value) {
            return this.source.mapValue(value);
        }
    }
}
