package lorviDex.items;

import lorviDex.choice.ChoiceItem;

/**
 * Makes the entries of the filter type lists (EQ bands, low and high cuts, side-chain filters).
 * An entry is made from the number of a filter shape, which gives the text shown, and the value
 * the console uses for that shape on the parameter at hand; the same shape has a different value
 * on different consoles, e.g. the low shelf is 1 on one and 6 on another.
 */
public final class ItemFactory {

    /**
     * Short names of the filter shapes, by shape number. Numbers 7 to 10 are the low cuts of 6 to
     * 24 dB per octave and 11 to 14 the high cuts of the same slopes; 17 and 18 the steepest high
     * and low cuts; 50 to 53 the plain low and high pass of 6 and 12 dB.
     */
    private static final String[] NAMES = {
            "PEQ", "VEQ", "HCut", "LCut", "LShv", "HShv", "Notch",
            "LC6", "LC12", "LC18", "LC24",
            "HC6", "HC12", "HC18", "HC24",
            "BP", "Off", "HC48", "LC48"
    };

    /** Shapes past the main list: the Linkwitz-Riley cuts of the EQ band chains. */
    private static final int LINKWITZ_LOW = 28;
    private static final int LINKWITZ_HIGH = 29;

    /** Shapes of the simple band filters: low pass 6 and 12 dB, then high pass 6 and 12 dB. */
    private static final int SIMPLE_FIRST = 50;
    private static final String[] SIMPLE_NAMES = {"LP6", "LP12", "HP6", "HP12"};

    private ItemFactory() {
    }

    /** The short name of a filter shape; a shape without a name shows its number. */
    public static String nameOf(int type) {
        // NAMES covers shapes 0 to 18. Example: nameOf(51) is "LP12", while nameOf(40) and
        // nameOf(-1) give "Type 40" and "Type -1".
        if (type >= 0 && type < NAMES.length) {
            return NAMES[type];
        }
        if (type == LINKWITZ_LOW) {
            return "LR-LC";
        }
        if (type == LINKWITZ_HIGH) {
            return "LR-HC";
        }
        if (type >= SIMPLE_FIRST && type < SIMPLE_FIRST + SIMPLE_NAMES.length) {
            return SIMPLE_NAMES[type - SIMPLE_FIRST];
        }
        return "Type " + type;
    }

    /** Entry for filter shape {@code type} that the console knows as {@code value}; its position is its place in the list. */
    public static ChoiceItem create(int type, int value) {
        // The shown text depends only on the shape. The value is what the console uses for it and
        // differs between consoles.
        return new ChoiceItem(nameOf(type), value, -1);
    }

}
