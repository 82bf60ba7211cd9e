package lorviDex.parsing;

/**
 * Receives the items of a parsed list message one at a time: the item's index (or field key) and
 * its text.
 */
public interface ItemParseListener {
    /**
     * ItemParser calls this with index 0 for the path, then 1 on for the items, in order.
     */
    void itemParsed(int index, String text);
}
