package lorviDex.table;

/**
 * The column a table is sorted by and its direction, as saved and restored with a page.
 */
public final class SortState {

    /**
     * Both fields are final, so a saved state never changes after it is made.
     */
    public final int column;
    public final boolean ascending;

    public SortState(int column, boolean ascending) {
        this.column = column;
        this.ascending = ascending;
    }

}
