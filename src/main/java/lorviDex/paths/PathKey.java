package lorviDex.paths;

import lorviDex.parsing.ItemParseListener;
import lorviDex.parsing.ItemParser;

/**
 * Item parser registered under a console path: the list message of the path is split into items
 * that go to the listener with their index, the path itself being item 0. The path is the key by
 * which the controllers recognise it.
 */
public class PathKey extends ItemParser {

    public PathKey(String key, ItemParseListener listener) {
        super(key, listener);
    }

    /**
     * An item read as a flag: any number other than 0 is on. Text that is not a number makes
     * Float.parseFloat throw.
     */
    public static boolean parseFlag(String item) {
        // The item is trimmed first, so " 1 " is on. "0.0" and "-0" read as off, "NaN" reads as
        // on, and a null item throws.
        return Float.parseFloat(item.trim()) != 0.0F;
    }
}
