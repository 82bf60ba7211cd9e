package lorviDex.text;

/**
 * The console's hidden text table: entries are looked up by table and index. Hidden entries are
 * handed back undecoded (README, "Hidden strings"): a lookup gives the entry's numeric id as it
 * stands, and formatting a label gives that id's digits with the number after it.
 */
public final class TextTable {

    private TextTable() {}

    /** The id of the entry at the index of the table, undecoded: the index itself. */
    public static int lookup(int table, int index) {
        return index;
    }

    /** The label of the entry with the given id for the number: the id's digits, then the number. */
    public static String format(int id, int number) {
        return id + " " + number;
    }
}
