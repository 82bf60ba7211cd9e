package lorviDex.table;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.label2.TextLabel;
import lorviDex.observe.ListListener;
import lorviDex.observe.ObservableList;
import lorviDex.observe.Property;
import lorviDex.rows.ComparatorProvider;
import lorviDex.rows.RowFactory;
import lorviDex.rows.RowSource;
import lorviDex.ui3.Metrics;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A table: a header with one title per column above one row widget per item of a row source.
 * The rows follow the source's changes and are sorted by the sort column.
 */
public abstract class DataTable<T> extends BaseWidget implements ListListener<T> {

    /** Builds the row widgets; when null the table builds plain text rows. */
    public RowFactory<T> rowFactory;

    /** Told about taps and long presses on rows. */
    public ItemListener<T> itemListener;

    /** Gives the ordering of a column; when null, or when it gives none, getComparator is used. */
    public ComparatorProvider<T> comparatorFactory;

    /** The column the rows are sorted by, or -1 for the order of the source. */
    public int sortColumn = -1;
    /**
     * Flipped by sortBy when the same column is picked again; a new column starts ascending.
     */
    public boolean sortAscending = true;

    protected Column[] columns = new Column[0];
    protected RowSource<T> model;
    /** The items of the source in the order shown. */
    protected final List<T> items = new ArrayList<>();
    protected final List<TableRow<?, T>> rowViews = new ArrayList<>();
    private final List<TextLabel> headers = new ArrayList<>();

    protected float rowHeight = Metrics.rowHeight;
    protected float headerHeight = Metrics.headerHeight;

    protected DataTable(Context context) {
        super(context);
    }

    /**
     * Builds the widget for one row.
     */
    protected abstract TableRow<?, T> createRow();

    public void setColumns(Column... columns) {
        this.columns = columns;
        for (TextLabel header : headers) {
            removeChild(header);
        }
        headers.clear();
        for (Column column : columns) {
            TextLabel header = new TextLabel(context, column.title);
            headers.add(header);
            addChild(header);
        }
        // Row widgets are built for a column set, so they are built again for the new one.
        rebuildRows();
    }

    public final Column[] getColumns() {
        return columns;
    }

    public void setRowHeight(float rowHeight) {
        this.rowHeight = rowHeight;
        layoutRows();
    }

    /**
     * Shows the rows of the given source and follows its changes; null shows no rows.
     */
    public void setModel(RowSource<T> source) {
        // Unhooks the old source first, so its changes stop reloading this table.
        if (model != null) {
            model.removeListener(this);
        }
        model = source;
        if (source != null) {
            source.addListener(this);
        }
        // Runs for null too, which empties the items and rows.
        reload();
    }

    /**
     * Stops following the source and removes all rows.
     */
    public void clearRows() {
        setModel(null);
    }

    /**
     * The default ordering of a column: by the cell texts, ignoring case.
     */
    public Comparator<T> getComparator(int column, boolean ascending) {
        // Cells without text compare as empty, e.g. a null cell sorts before "a" when ascending.
        Comparator<T> byText = (a, b) -> cellText(a, column).compareToIgnoreCase(cellText(b, column));
        return ascending ? byText : byText.reversed();
    }

    /**
     * Sorts by the given column, or by the same column the other way round when it is already
     * the sort column.
     */
    public void sortBy(int column) {
        if (column < 0 || column >= columns.length || !columns[column].sortable) {
            return;
        }
        // E.g. column 2 twice: first ascending, then descending; moving to column 1 starts
        // ascending again.
        sortAscending = column != sortColumn || !sortAscending;
        sortColumn = column;
        reload();
    }

    /**
     * Reads the items of the source again, sorts them and rebuilds the rows.
     */
    public void reload() {
        items.clear();
        if (model != null) {
            // The items are a separate list, so sorting them never reorders the source.
            items.addAll(model);
        }
        sortItems();
        rebuildRows();
    }

    protected final void sortItems() {
        // With no sort column, or one out of range after setColumns, the source order is kept.
        if (sortColumn < 0 || sortColumn >= columns.length) {
            return;
        }
        Comparator<T> comparator = null;
        if (comparatorFactory != null) {
            comparator = comparatorFactory.getComparator(sortColumn, sortAscending);
        }
        // A provider that returns null for a column falls back to the text ordering.
        if (comparator == null) {
            comparator = getComparator(sortColumn, sortAscending);
        }
        // List.sort is stable, so equal rows keep their source order.
        items.sort(comparator);
    }

    protected final void rebuildRows() {
        // Every change disposes all old rows and builds new ones; no row widget is reused.
        for (TableRow<?, T> row : rowViews) {
            removeChild(row);
            row.dispose();
        }
        rowViews.clear();
        // Without a source the row list stays empty, but layout still runs.
        if (model == null) {
            layoutRows();
            return;
        }
        for (T item : items) {
            TableRow<?, T> row = createRow();
            row.update(model.getCellStyles(item), item);
            rowViews.add(row);
            addChild(row);
        }
        layoutRows();
    }

    /**
     * Stops following the source and removes the rows; the columns stay, so the table can be
     * given a new source.
     */
    @Override
    public void dispose() {
        if (model != null) {
            model.removeListener(this);
            model = null;
        }
        items.clear();
        // With the model gone this only disposes the old rows.
        rebuildRows();
    }

    @Override
    public void layoutChildren() {
        float[] widths = columnWidths();
        float cx = x;
        // Headers and columns have the same count, as setColumns builds one header per column.
        for (int i = 0; i < headers.size(); i++) {
            headers.get(i).setBounds(cx, y, widths[i], headerHeight);
            cx += widths[i];
        }
        layoutRows();
    }

    /**
     * Places the rows below the header; subclasses move them by their scroll offset.
     */
    protected void layoutRows() {
        float[] widths = columnWidths();
        // Rows start just below the header; a positive scroll offset moves them up.
        float top = y + headerHeight - scrollOffset();
        for (int i = 0; i < rowViews.size(); i++) {
            TableRow<?, T> row = rowViews.get(i);
            float ry = top + i * rowHeight;
            row.columnWidths = widths;
            // Rows outside the body are hidden, so they neither draw over the header nor take
            // touches.
            row.setVisible(ry >= y + headerHeight - 0.5f && ry + rowHeight <= y + height + 0.5f);
            row.setBounds(x, ry, width, rowHeight);
        }
    }

    protected float scrollOffset() {
        return 0f;
    }

    /**
     * Fixed columns get their width; the rest of the row is shared by width weight, each share
     * kept within the column's min and max width.
     */
    protected final float[] columnWidths() {
        float[] widths = new float[columns.length];
        float fixed = 0f;
        float weights = 0f;
        for (Column column : columns) {
            // Any width of 0 or more counts as fixed; the default -1 means weighted.
            if (column.fixedWidth >= 0f) {
                fixed += column.fixedWidth;
            } else {
                weights += column.width;
            }
        }
        // Fixed columns wider than the table leave 0 free, not a negative share.
        float free = Math.max(0f, width - fixed);
        for (int i = 0; i < columns.length; i++) {
            Column column = columns[i];
            if (column.fixedWidth >= 0f) {
                widths[i] = column.fixedWidth;
                continue;
            }
            // E.g. width 400, one fixed column of 100, weights 1 and 2: free 300, shares 100 and
            // 200.
            float w = weights > 0f ? free * column.width / weights : 0f;
            if (column.maxWidth > 0f) {
                w = Math.min(w, column.maxWidth);
            }
            // minWidth wins over maxWidth, and the widths may then add up to more than the table
            // width.
            widths[i] = Math.max(w, column.minWidth);
        }
        return widths;
    }

    /**
     * The index of the column at the given x inside the table, or -1.
     */
    protected final int columnAt(float localX) {
        float[] widths = columnWidths();
        float cx = 0f;
        // Uses the same widths as layout; a point past the last column gives -1.
        for (int i = 0; i < widths.length; i++) {
            cx += widths[i];
            if (localX < cx) {
                return i;
            }
        }
        return -1;
    }

    private String cellText(T item, int column) {
        if (model == null) {
            return "";
        }
        Property<String>[] cells = model.getCellStyles(item);
        // Missing cells, short arrays and null cells all read as empty text.
        if (cells == null || column >= cells.length || cells[column] == null) {
            return "";
        }
        String text = cells[column].getValue();
        return text == null ? "" : text;
    }

    @Override
    public void onInserted(T value, ObservableList<T> list, int position, int id) {
        // Every list change reloads and rebuilds all rows, not only the changed one.
        reload();
    }

    @Override
    public void onRemoved(T value, ObservableList<T> list, int position, int id) {
        reload();
    }

    @Override
    public void onSet(T value, T previous, ObservableList<T> list, int position, int id) {
        reload();
    }

    /**
     * Any other change the source reports: the rows are read again.
     */
    @Override
    public void onEvent(Object object, lorviDex.observable.ObservableList list, int event) {
        reload();
    }

}
