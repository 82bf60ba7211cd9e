package lorviDex.items;

import lorviDex.data.DataAdapter;
import lorviDex.observable.ObservableList;
import lorviDex.observe.ListListener;
import lorviDex.observe.Property;
import lorviDex.rows.Row;
import lorviDex.rows.RowSource;
import lorviDex.storage2.StoredItem;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The rows of an item list view: one row per item of the list it follows, holding the item's
 * name, the cells the view's source gives for it, the modification date and an empty cell for
 * the action buttons. Every change of the followed list brings the rows in step again, and the
 * table that shows the rows is told.
 */
final class ListSyncListener<T extends StoredItem> extends ObservableList<Row<T>> implements RowSource<Row<T>>, ListListener<T> {
	private final ItemListView<T> view;
	private final DateFormat format;
	private lorviDex.observe.ObservableList<T> items;

	ListSyncListener(ItemListView<T> view, DateFormat format) {
		this.view = view;
		this.format = format;
	}

	/**
	 * Follows the list: its items become the rows now, and its later changes change them. A list
	 * followed before is let go.
	 */
	final void listenTo(lorviDex.observe.ObservableList<T> list) {
		if (items != null) {
			// Lets go of the old list first; otherwise its changes would keep rebuilding these
			// rows.
			items.removeListener(this);
		}
		items = list;
		list.addListener(this);
		// The rows are built at once, not at the first change.
		refresh();
	}

	/** Builds the rows again from the items of the followed list, in their order. */
	@Override
	public final void refresh() {
		// Rows are built in a separate list before clear and addAll. If createRow throws, the old
		// rows stay.
		List<Row<T>> rows = new ArrayList<>();
		// Before any list is followed, a refresh leaves no rows.
		if (items != null) {
			for (T item : items) {
				rows.add(createRow(item));
			}
		}
		clear();
		addAll(rows);
	}

	@SuppressWarnings("unchecked")
	private Row<T> createRow(T item) {
		String[] extra = view.source.getCells(item);
		// Name, the source's cells, Modified and Action: the same order as the view's columns.
		Property<String>[] cells = new Property[extra.length + 3];
		cells[0] = DataAdapter.named(item.getName());
		for (int i = 0; i < extra.length; i++) {
			cells[1 + i] = DataAdapter.named(extra[i]);
		}
		// Example: a source giving 2 cells makes 5. Name is at 0, the source's cells at 1 and 2,
		// the date at 3 and the action cell at 4.
		cells[extra.length + 1] = DataAdapter.named(format.format(new Date(item.getLastModified())));
		// The action column shows buttons, not text.
		cells[extra.length + 2] = DataAdapter.named("");
		Row<T> row = new Row<>();
		row.value = item;
		row.cells = cells;
		return row;
	}

	@Override
	public final Property<String>[] getCellStyles(Row<T> row) {
		return row.cells;
	}

	@Override
	public final void onInserted(T value, lorviDex.observe.ObservableList<T> list, int position, int id) {
		// Every change rebuilds all rows rather than patching one position, so the cost grows with
		// the list.
		refresh();
	}

	@Override
	public final void onRemoved(T value, lorviDex.observe.ObservableList<T> list, int position, int id) {
		refresh();
	}

	@Override
	public final void onSet(T value, T previous, lorviDex.observe.ObservableList<T> list, int position, int id) {
		refresh();
	}

	/** Any other change the followed list reports: the rows are built again. */
	@Override
	public final void onEvent(Object object, lorviDex.observable.ObservableList list, int event) {
		refresh();
	}
}
