package lorviDex.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists of the text forms of values.
 */
public final class StringLists {

    private StringLists() {
    }

    /** The string form of each part, in order; null parts give "null". */
    public static List<String> of(Object... parts) {
        // A bare null argument passes a null array and throws; cast it to Object to get ["null"].
        List<String> list = new ArrayList<>(parts.length);
        for (Object part : parts)
            list.add(String.valueOf(part));
        return list;
    }
}
