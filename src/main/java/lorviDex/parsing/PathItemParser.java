package lorviDex.parsing;

/**
 * Item parser of a library path; adds the number parsing its listeners use for numeric items.
 */
public class PathItemParser extends ItemParser {

    public PathItemParser(String path, ItemParseListener listener) {
        super(path, listener);
    }

    /**
     * The item as an int: decimal, or hexadecimal with a "0x" or "$" prefix. Text that is no
     * number gives 0.
     */
    public static int toInt(String text) {
        if (text == null)
            return 0;
        String t = text.trim();
        try {
            // Hex is read as a long and then cut to 32 bits, so "0xFFFFFFFF" gives -1 instead of
            // failing.
            if (t.startsWith("0x") || t.startsWith("0X"))
                return (int) Long.parseLong(t.substring(2), 16);
            if (t.startsWith("$"))
                return (int) Long.parseLong(t.substring(1), 16);
            // Decimal text beyond the int range throws and gives 0. So do "0x" and "$" with
            // nothing after them.
            return Integer.parseInt(t);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
