package lorviDex.parse;

import lorviDex.parsing.ItemParseListener;
import lorviDex.parsing.ItemParser;

/**
 * Item parser of a console config line, such as "/config/solo"; adds the number parsing its
 * listeners use for level and trim fields. Booleans are parsed by {@link ItemParser#parseBool}.
 */
public class ConfigParser extends ItemParser {

    public ConfigParser(String path, ItemParseListener listener) {
        super(path, listener);
    }

    /** The item as a float, ignoring surrounding blanks. Text that is no number gives 0. */
    public static float parseFloat(String text) {
        // Null gives 0, the same as text that is no number.
        if (text == null)
            return 0f;
        try {
            // Float.parseFloat also accepts forms such as "1e3", "NaN" and "Infinity", which come
            // through as those values.
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
