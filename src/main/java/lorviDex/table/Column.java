package lorviDex.table;

/**
 * A column of a table: its header text, whether the table can be sorted by it, and its width as
 * a fraction of the row width.
 */
public final class Column {
    public final String title;
    public final boolean sortable;
    public final float width;
    /** Bounds for the width the table gives this column, in pixels; a maxWidth of 0 means no bound. */
    public float minWidth;
    /**
     * Both bounds start at 0: no lower bound, and for maxWidth no upper bound.
     */
    public float maxWidth;
    /** A fixed width in pixels, or -1 when the column takes its share of the row by width. */
    public float fixedWidth = -1f;

    public Column(String title, boolean sortable, float width) {
        this.title = title;
        this.sortable = sortable;
        this.width = width;
    }

    /** A column that is not sortable and has no share of the row until setWidth gives it one. */
    public Column(String title) {
        // Weight 0 gets no share of the free width, so only minWidth or a fixed width makes it
        // visible.
        this(title, false, 0f);
    }

    /** Gives the column a fixed width in pixels and returns it. */
    public Column setWidth(float fixedWidth) {
        this.fixedWidth = fixedWidth;
        return this;
    }
}
