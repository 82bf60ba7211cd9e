package lorviDex.util;

import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * String helpers: joining, cutting and padding text, turning bytes into text and back, splitting
 * numeric paths such as "3/7", and making names and ids safe to use as file names.
 */
public final class ByteStrings {

    /**
     * Lowercase digits, shared by toHex and both format methods.
     */
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private ByteStrings() {
    }

    /**
     * Items are appended through String.valueOf, so null prints as "null"; no items give "".
     */
    public static String join(String separator, Iterable<?> items) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Object item : items) {
            if (!first) sb.append(separator);
            first = false;
            sb.append(item);
        }
        return sb.toString();
    }

    public static String join(String separator, Object[] items) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (i > 0) sb.append(separator);
            sb.append(items[i]);
        }
        return sb.toString();
    }

    public static String join(String separator, int[] items) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (i > 0) sb.append(separator);
            sb.append(items[i]);
        }
        return sb.toString();
    }

    public static <T> String join(String separator, Iterable<T> items, Functions.Function2<?, ? super T> toText) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (T item : items) {
            if (!first) sb.append(separator);
            first = false;
            sb.append(toText.get(item));
        }
        return sb.toString();
    }

    /** Cuts the text to at most maxLength characters. */
    public static String truncate(String text, int maxLength) {
        // A null text comes back as null. A negative maxLength with a non-null text throws from
        // substring.
        if (text == null || text.length() <= maxLength) return text;
        return text.substring(0, maxLength);
    }

    /** Replaces every character that is not a letter, digit, '-', '_' or '.' with '_'. */
    public static String sanitize(String name) {
        // name must not be null. Letters and digits outside ASCII count and are kept.
        StringBuilder sb = new StringBuilder(name.length());
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            sb.append(Character.isLetterOrDigit(c) || c == '-' || c == '_' || c == '.' ? c : '_');
        }
        return sb.toString();
    }

    /** Replaces the characters that file systems refuse in a name with '_' and trims it. */
    public static String toFileName(String name) {
        StringBuilder sb = new StringBuilder(name.length());
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            // Control characters and the listed ones become '_', so trim then removes only spaces,
            // e.g. " a:b " gives "a_b".
            sb.append(c < 0x20 || "\\/:*?\"<>|".indexOf(c) >= 0 ? '_' : c);
        }
        return sb.toString().trim();
    }

    /** Replaces each match of the regex, read line by line, in the source. */
    public static String regexReplace(String regex, String replacement, String source) {
        // MULTILINE lets ^ and $ match at each line. In the replacement, $ and \ refer to groups,
        // so literal ones must be escaped.
        return Pattern.compile(regex, Pattern.MULTILINE).matcher(source).replaceAll(replacement);
    }

    /**
     * Splits a path of numbers such as "3/7/1" into its numbers: the numbers the path starts with,
     * up to the first part that is no number ("3/gain" gives {3}), as the callers that skip paths
     * of too few numbers expect.
     */
    public static int[] splitInts(String text, char separator) {
        // Limit -1 keeps trailing empty parts, which fail to parse and end the result: "3/7/"
        // gives {3, 7}, and "" gives {}.
        String[] parts = text.split(Pattern.quote(String.valueOf(separator)), -1);
        int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            try {
                result[i] = Integer.parseInt(parts[i].trim());
            } catch (NumberFormatException e) {
                // Numbers after the first part that is no number are dropped, so "3/x/7" gives
                // {3}.
                return java.util.Arrays.copyOf(result, i);
            }
        }
        return result;
    }

    /** The number of separated parts of a path name, e.g. 2 for "70/8". */
    public static int byteCount(String name) {
        // Counts only '/', so an empty name gives 1.
        int count = 1;
        for (int i = 0; i < name.length(); i++) {
            if (name.charAt(i) == '/') count++;
        }
        return count;
    }

    public static String repeat(char c, int count) {
        // A negative count gives an empty string.
        char[] chars = new char[Math.max(count, 0)];
        java.util.Arrays.fill(chars, c);
        return new String(chars);
    }

    /** Pads the text with spaces on the right up to the length. */
    public static String pad(String text, int length) {
        return pad(text, length, ' ', true);
    }

    /** Pads the text with c up to the length, on the right or else on the left. */
    public static String pad(String text, int length, char c, boolean right) {
        // Text already at or over the length is returned uncut.
        if (text.length() >= length) return text;
        String fill = repeat(c, length - text.length());
        return right ? text + fill : fill + text;
    }

    public static String padRight(String text, int length) {
        return pad(text, length, ' ', true);
    }

    /** Reads hex digit pairs, ignoring whitespace, e.g. "f0 00 f7". */
    public static byte[] fromHex(String hex) {
        // Any pair that is not hex throws NumberFormatException. "f0" parses as 240 and is stored
        // as the byte -16.
        String digits = hex.replaceAll("\\s", "");
        if (digits.length() % 2 != 0) throw new IllegalArgumentException("odd hex length: " + hex);
        byte[] bytes = new byte[digits.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    public static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask after the shift drops the sign bits of a negative byte, so -16 gives "f0".
            out[2 * i] = HEX[(bytes[i] >> 4) & 0xf];
            out[2 * i + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(out);
    }

    /** The first length bytes as space separated hex pairs, e.g. "f0 00 f7". */
    public static String format(byte[] bytes, int length) {
        StringBuilder sb = new StringBuilder(length * 3);
        // Stops at whichever is shorter, the length or the array.
        for (int i = 0; i < length && i < bytes.length; i++) {
            if (i > 0) sb.append(' ');
            sb.append(format(bytes[i]));
        }
        return sb.toString();
    }

    /** One byte as two hex digits. */
    public static String format(byte b) {
        return new String(new char[]{HEX[(b >> 4) & 0xf], HEX[b & 0xf]});
    }

    /** The values as hex numbers, comma separated, e.g. "0x1, 0x1f". */
    public static String formatInts(int[] values) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) sb.append(", ");
            // Negative values appear as their 32-bit two's complement, so -1 gives 0xffffffff.
            sb.append("0x").append(Integer.toHexString(values[i]));
        }
        return sb.toString();
    }

    public static String randomUuid() {
        return UUID.randomUUID().toString();
    }

    public static String newUuid() {
        return UUID.randomUUID().toString();
    }

    public static String randomId() {
        return UUID.randomUUID().toString();
    }

    /** A random id that starts with a letter, usable as a CSS class or element id. */
    public static String newId() {
        // Removing the hyphens leaves 32 hex digits after "id".
        return "id" + UUID.randomUUID().toString().replace("-", "");
    }

    /** Text from UTF-8 bytes, cut at the first NUL. */
    public static String fromBytes(byte[] bytes) {
        // The cut happens before decoding. Without a NUL, the whole array is decoded.
        int end = 0;
        while (end < bytes.length && bytes[end] != 0) end++;
        return new String(bytes, 0, end, StandardCharsets.UTF_8);
    }

    /** A fixed-width text field: cut at the first NUL, trailing spaces removed. */
    public static String toText(byte[] bytes) {
        // Drops every trailing character up to ' ', including tabs and other control characters;
        // leading spaces stay.
        return stripTrailing(fromBytes(bytes));
    }

    /** A fixed-width label: cut at the first NUL and trimmed. */
    public static String normalize(String text) {
        return trimAtNull(text).trim();
    }

    /** Drops control characters (NUL padding and the like) and trims. */
    public static String clean(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Control characters are dropped anywhere in the text, not only at its ends.
            if (!Character.isISOControl(c)) sb.append(c);
        }
        return sb.toString().trim();
    }

    public static String trimAtNull(String text) {
        int nul = text.indexOf('\0');
        return nul < 0 ? text : text.substring(0, nul);
    }

    public static boolean hasText(String text) {
        return text != null && !text.trim().isEmpty();
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** True for an optional minus sign followed by one or more digits. */
    public static boolean isNumeric(String text) {
        if (text == null || text.isEmpty()) return false;
        // A lone "-" is no number, and a leading '+' is refused. A true result does not mean the
        // text fits an int.
        int start = text.charAt(0) == '-' ? 1 : 0;
        if (start == text.length()) return false;
        for (int i = start; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) return false;
        }
        return true;
    }

    /** The leading number of a text, e.g. 3 for "03.Name.scn"; 0 without one. */
    public static int parseNumber(String text) {
        int end = 0;
        while (end < text.length() && Character.isDigit(text.charAt(end))) end++;
        // A digit run too long for an int throws NumberFormatException.
        return end == 0 ? 0 : Integer.parseInt(text.substring(0, end));
    }

    /** The trailing number of a name, e.g. 5 for "aes.5"; 0 without one. */
    public static int parseIndex(String name) {
        int start = name.length();
        while (start > 0 && Character.isDigit(name.charAt(start - 1))) start--;
        // Any sign before the digits is ignored, so "a-5" gives 5.
        return start == name.length() ? 0 : Integer.parseInt(name.substring(start));
    }

    /** The first run of digits in a model name, e.g. 18 for "XR18"; 0 without one. */
    public static int modelNumber(String model) {
        int start = 0;
        while (start < model.length() && !Character.isDigit(model.charAt(start))) start++;
        int end = start;
        while (end < model.length() && Character.isDigit(model.charAt(end))) end++;
        // Only the first run counts, so "X32R18" gives 32.
        return end == start ? 0 : Integer.parseInt(model.substring(start, end));
    }

    /** The integer a text starts with (after an optional sign); 0 without one. */
    public static int toInt(String text) {
        String t = text.trim();
        // A lone sign has no digits and gives 0; "  -12ab" gives -12.
        int end = t.startsWith("-") || t.startsWith("+") ? 1 : 0;
        int start = end;
        while (end < t.length() && Character.isDigit(t.charAt(end))) end++;
        return end == start ? 0 : Integer.parseInt(t.substring(0, end));
    }

    public static int hash(String text) {
        return text == null ? 0 : text.hashCode();
    }

    /** Encodes any text as a file name key: the hex of its UTF-8 bytes. */
    public static String encode(String text) {
        // For example, "A" gives "41". text must not be null.
        return toHex(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String commonPrefix(String a, String b) {
        int n = Math.min(a.length(), b.length());
        int i = 0;
        while (i < n && a.charAt(i) == b.charAt(i)) i++;
        return a.substring(0, i);
    }

    /** "not_connected" becomes "Not connected". */
    public static String humanize(String name) {
        String text = name.replace('_', ' ');
        return text.isEmpty() ? text : Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    public static DateFormat dateFormat() {
        // SimpleDateFormat is not thread-safe, so each call gets its own instance, in the default
        // time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    private static String stripTrailing(String text) {
        int end = text.length();
        while (end > 0 && text.charAt(end - 1) <= ' ') end--;
        return text.substring(0, end);
    }
}
