package lorviDex.ops;

/**
 * Read access to a table of numbered values, such as the path bases and start indexes a layout
 * builds its configuration paths from.
 */
public interface ParamLookup {
    /**
     * @param index position of the value in the table
     * @return the value at that position
     */
    int valueAt(int index);
}
