/*
 * Shows the items of a pluggable ItemSource in a sortable table popup, with a per-row action menu
 * for load, save, rename, share and delete and a popup menu for creating or importing items. The
 * columns come from the source, framed as Name, the source's own columns, Modified and Action.
 * reload asks the source for items, wraps them in a FilteredList filtered through accepts, and
 * gives the table a ListSyncListener as its model. Changes that succeed reload the table, and
 * failures open an error dialog. Loading opens a progress popup and passes this view to the source
 * as its Reporter, and the report overloads update or close that popup.
 */
package lorviDex.items;

import lorviDex.app.Context;
import lorviDex.observe.Property;
import lorviDex.blocks.BlockFactory;
import lorviDex.items.ListItem;
import lorviDex.cloud.Cloud;
import lorviDex.devson.DevsonException;
import lorviDex.base.Grouper;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.observable.FilteredList;
import lorviDex.observable.ObservableList;
import lorviDex.menu2.MenuItem;
import lorviDex.menu2.MenuPopup;
import lorviDex.rowviews.ActionPanel;
import lorviDex.popup.AbstractPopup;
import lorviDex.popup.Dialog;
import lorviDex.popup.ExportPopup;
import lorviDex.popup.MessagePopup;
import lorviDex.popup.PopupBuilder;
import lorviDex.preset2.Reporter;
import lorviDex.rows.Row;
import lorviDex.rows.RowListener;
import lorviDex.storage2.StoredItem;
import lorviDex.util.ByteStrings;
import lorviDex.table.Column;
import lorviDex.table.ItemListener;
import lorviDex.table.ListView;
import lorviDex.table.TableView;
import lorviDex.ui3.Metrics;

import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A table view to load, save, delete and create stored items. Includes access to a default action menu and supports a generic source adapter.
 */
public class ItemListView<T extends StoredItem> extends AbstractPopup implements ItemListener, RowListener, FilteredList.Filter, Reporter {

    /**
     * Each item sits in a Row as its value. rowFactory builds the rows as ItemRow, and reload
     * gives the table a new model each time.
     */
    protected final TableView<Row<T>> table = new TableView<>(context);
    protected LoadListener<T> loadListener;
    /**
     * Stays null until the first reload, which buildMenu runs. After that it is replaced on every
     * reload, so it always holds the latest list from the source.
     */
    protected FilteredList<T> entries;
    /**
     * Non-null only while a load is in progress. showProgress and hideProgress use it so that at
     * most one progress popup exists at a time.
     */
    MessagePopup progressDialog;
    final ItemSource<T> source;
    private final MenuItem[] actions;
    /**
     * Tells how many source columns sit between Name and Modified, so Modified is at index 1 +
     * extraColumnCount. For example, with two extra columns Modified is column 3 and Action is
     * column 4.
     */
    private final int extraColumnCount;

    /**
     * Create a new items view.
     *
     * @param context Context.
     * @param source  The source adapter.
     */
    public ItemListView(Context context, ItemSource<T> source) {
        super(context);
        this.source = source;
        setTitle(source.getTitle() + "s");
        List<Column> columns = new ArrayList<>();
        columns.add(new Column("Name", true, 1f));
        List<Column> extraColumns = source.getColumns();
        extraColumnCount = extraColumns.size();
        columns.addAll(extraColumns);
        columns.add(new Column("Modified", true, 0.4f));
        columns.add(new Column("Action", false, 1f));
        table.setColumns(columns.toArray(new Column[0]));
        // The actions must exist before rowFactory runs, because every ItemRow receives this same
        // array.
        actions = createActions();
        table.itemListener = this;
        table.rowFactory = (context1, index, rowColumns) -> {
            ItemRow<T> row = new ItemRow<>(context1, index, rowColumns, actions);
            row.listener = this;
            return row;
        };
        table.comparatorFactory = this::createComparator;
        // Column 0 is Name, so the table sorts by name until the user picks another column.
        table.sortColumn = 0;
        addWidget(table);
    }

    protected MenuItem[] createActions() {
        // Each id is the action code that runAction switches on: 0 load, 1 save, 4 rename, 3
        // share, 2 delete. The array order is the display order. showActions keeps only element 0,
        // Load, for locked items, so Load must stay first.
        return new MenuItem[]{new MenuItem(0, "Load", "folder", 0), new MenuItem(1, "Save", "save", 0), new MenuItem(4, "Rename", "ic_action_labels", 0), new MenuItem(3, "Share", "cloud", 0), new MenuItem(2, "Delete", "trash", 0)};
    }

    public boolean accepts(T item) {
        return true;
    }

    /**
     * Whether the stored item is shown, for views whose item type a subclass fixes; by default
     * {@link #accepts(StoredItem)}.
     */
    public boolean acceptsItem(StoredItem item) {
        return accepts((T) item);
    }

    /**
     * Create a comparator for entries in the list. The source adapter may supply one for any column; otherwise the "Modified" column is sorted by modification time and all other columns are delegated to {@link #table}.
     *
     * @param column the id of the column that was clicked.
     * @param asc    Ascending order
     * @return a ready to use comparator
     */
    protected Comparator<Row<T>> createComparator(int column, boolean asc) {
        // A comparator from the source takes priority. The default ItemSource method returns null,
        // which falls through to the built-in cases below.
        Comparator<Row<T>> comparator = source.createComparator(column, asc, table);
        if (comparator != null) {
            return comparator;
        } else if (column == 1 + extraColumnCount) {
            // Compares modification times; asc sorts oldest first, otherwise newest first.
            return (o1, o2) -> asc ? Long.compare(o1.value.getLastModified(), o2.value.getLastModified()) : Long.compare(o2.value.getLastModified(), o1.value.getLastModified());
        } else {
            // Any column other than Modified, including Name and the source's columns, uses the
            // table's own comparator.
            return table.getComparator(column, asc);
        }
    }

    @Override
    public void fillMenu(MenuItem menu) {
        // Ids 0 and 1 are the two branches of menuItemSelected.
        menu.addItemWithId(0, "New", "save", 0);
        menu.addItemWithId(1, "Import", "cloud", 0);
    }

    @Override
    public void menuItemSelected(int id) {
        if (id == 0) {
            PopupBuilder p = new PopupBuilder(context, context.app.getLauncher().getGraphicsConfig());
            p.title = "New " + source.getTitle();
            p.addItem(source.createSorter());
            // The entered name goes to createItem. On failure createItem shows a dialog and
            // returns false; on success it reloads and returns true.
            p.show(this::createItem);
        } else if (id == 1) {
            // Choice 1 re-initialises the launcher's graphics config. Any other choice loads
            // through Cloud with the source's sort column, and reload is passed as the callback.
            new ExportPopup(context, "Import", d -> {
                if (d == 1) {
                    context.app.getLauncher().getGraphicsConfig().init(context);
                } else {
                    Grouper grouper = new Grouper(context);
                    new Cloud(context, grouper.mainFrame).loadAppSettings(source.getSortColumn(), this::reload);
                }
            }).buildMenu();
        }
    }

    @Override
    public final void buildMenu() {
        // The reload runs before the popup is built, so each time the popup is shown the table
        // holds fresh data from the source.
        reload();
        super.buildMenu();
    }


    /**
     * Fill the row shown above the table. Does nothing by default.
     *
     * @param container the row above the table.
     */
    protected void prepareDraw(RowLayout container) {

    }


    @Override
    public final float scaleWidth(float width) {
        // Caps the width at 15 width units. For example, with unitWidth 10 a width of 200 becomes
        // 150, and a width of 120 stays 120.
        return Math.min(Metrics.unitWidth * 15, width);
    }

    @Override
    public final float scaleHeight(float width, float height) {
        // Heights under 8 units are kept as they are; larger ones shrink to 80%. For example, with
        // unitHeight 10 a height of 60 stays 60, and 200 becomes 160.
        if (height < Metrics.unitHeight * 8) return height;
        return height * 0.8f;
    }

    /**
     * Reload table contents.
     */
    private void reload() {
        List<T> list;
        try {
            list = source.loadItems();
        } catch (IOException e) {
            Dialog.create(context, "Error", e.getMessage()).buildMenu();
            // On a load failure this returns before entries or the table model change, so the
            // table keeps its previous contents.
            return;
        }
        ObservableList<T> items = new ObservableList<>();
        items.addAll(list);
        // This view is the filter, and matches forwards to accepts, so subclasses choose which
        // items are shown.
        entries = new FilteredList<>(items, this);
        DateFormat format = ByteStrings.dateFormat();
        ListSyncListener<T> listener = new ListSyncListener<>(this, format);
        listener.listenTo(entries);
        // The table's old contents are disposed before the new listener becomes its model.
        table.dispose();
        table.setModel(listener);

    }

    @Override
    public final void layoutContent(float x, float y, float width, float height) {
        RowLayout top = new RowLayout(4, Metrics.spacing);
        // Subclasses can fill this row through prepareDraw. It is docked above the table, and the
        // table takes the centre.
        prepareDraw(top);
        DockLayout dock = new DockLayout(Metrics.spacing);
        dock.setTopChild(top.getLayout());
        dock.centerChild = table;
        dock.getLayout().setBounds(x, y, width, height);
    }

    /**
     * Perform an action on an item.
     *
     * @param action the id of the chosen action.
     * @param item   the item to act on.
     */
    public void runAction(int action, T item) {
        // The codes match the MenuItem ids from createActions. An unknown code does nothing.
        if (action == 0) {
            loadItem(item);
        } else if (action == 1) {
            Dialog dialog = new Dialog(context);
            dialog.setTitle("Overwrite " + source.getTitle() + "?");
            dialog.setLabelText("Overwrite " + item.getName() + "?");
            // The table reloads only after a successful save. A failure shows a dialog and returns
            // before the reload. The "No" button gets a null handler.
            dialog.addButton("Yes", which -> {
                try {
                    source.saveItem(item);
                } catch (DevsonException | IOException e) {
                    Dialog.create(context, "Save failed", e.getMessage()).buildMenu();
                    return;
                }
                reload();
            });
            dialog.addButton("No", null);
            dialog.buildMenu();
        } else if (action == 4) {
            PopupBuilder dialog = new PopupBuilder(context, context.app.getLauncher().getGraphicsConfig());
            dialog.title = "Rename " + item.getName();
            dialog.addItem(source.createSorter());
            dialog.message = item.getName();
            // The old name is shown as the initial message. The entered name goes to renameItem,
            // which reloads on success.
            dialog.show(n -> renameItem(item, n));
        } else if (action == 2) {
            Dialog dialog = new Dialog(context);
            dialog.setTitle("Delete " + source.getTitle() + "?");
            dialog.setLabelText("Delete " + item.getName() + "?");
            // Same pattern as save: the table reloads only if the source deleted the item without
            // an IOException.
            dialog.addButton("Yes", which -> {
                try {
                    source.deleteItem(item);
                } catch (IOException e) {
                    Dialog.create(context, "Delete failed", e.getMessage()).buildMenu();
                    return;
                }
                reload();
            });
            dialog.addButton("No", null);
            dialog.buildMenu();
        } else if (action == 3) {
            try {
                // Sharing does not reload the table. An IOException shows a dialog.
                source.shareItem(context, item);
            } catch (IOException e) {
                Dialog.create(context, "Could not share", e.getMessage()).buildMenu();
            }
        }
    }


    private void showActions(Row<T> o) {
        T item = o.value;
        MenuItem[] actions = this.actions;
        // A locked item gets a one-entry menu with only Load, taken from actions[0].
        if (item.isLocked()) actions = new MenuItem[]{actions[0]};
        MenuPopup.create(context, item.getName(), actions, i -> runAction(i, item)).buildMenu();
    }

    /**
     * Rename the current item, then reload the table.
     *
     * @param item The item to rename.
     * @param name The new name.
     */
    private boolean renameItem(T item, String name) {
        try {
            source.renameItem(item, name);
        } catch (DevsonException | IOException e) {
            Dialog.create(context, "Rename failed", e.getMessage()).buildMenu();
            return false;
        }
        reload();
        return true;
    }

    /**
     * Create a new item, then reload the table.
     *
     * @param name the name to use.
     */
    private boolean createItem(String name) {
        try {
            source.createItem(name);
        } catch (DevsonException | IOException e) {
            Dialog.create(context, "Save failed", e.getMessage()).buildMenu();
            return false;
        }
        reload();
        return true;
    }

    /**
     * Order matters. The progress popup opens first, then the LoadListener hears of the item, and
     * then the source opens it. The source answers through the report overloads.
     */
    protected final void loadItem(T item) {
        showProgress();
        if (loadListener != null) {
            loadListener.startLoading(item);
        }
        source.openItem(item, this);
    }

    protected void onItemLoaded(T entry) {

    }

    @Override
    public final void report() {
        // Success path: the progress popup closes, and then this view closes.
        hideProgress();
        close();
    }

    @Override
    public final void report(String s) {
        hideProgress();
        close();
        // Warnings also close the view. The message is cut with ByteStrings.truncate(s, 100)
        // before it is shown.
        Dialog.create(context, "", ByteStrings.truncate(s, 100)).setTitle("Warnings during recall").buildMenu();
    }

    @Override
    public final void report(String message, String error) {
        hideProgress();
        // Unlike the other report overloads, an error leaves the view open so the user can choose
        // another item.
        Dialog.create(context, message, error).buildMenu();
    }

    @Override
    public final void report(int progress) {
        // Progress that arrives without an open progress popup is ignored. Otherwise a percentage
        // is scaled to the slider's 0–1 range, so for example 50 becomes 0.5.
        if (progressDialog == null) return;
        progressDialog.setSliderEnabled(false);
        progressDialog.setSliderValue(progress / 100f);
    }

    protected void showProgress() {
        // Returns early if a popup is already open, so repeated loads never stack progress popups.
        if (progressDialog != null) return;
        progressDialog = new MessagePopup(context);
        progressDialog.setMenuEnabled(false);
        progressDialog.setTitle("Loading...");
        progressDialog.setSliderEnabled(true);
        progressDialog.buildMenu();
    }

    public final void hideProgress() {
        if (progressDialog != null) {
            progressDialog.close();
            progressDialog = null;
        }
    }

    public final void setLoadListener(LoadListener<T> loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public final void onItemChanged(int action, Object item) {
        // A row's action panel reports the chosen action id here, and it runs like a menu choice
        // on that row's item.
        runAction(action, ((Row<T>) item).value);
    }

    @Override
    public final void onItemClick(int i, Object row) {
        // Clicking and activating a row both open the same action menu.
        showActions((Row<T>) row);
    }

    @Override
    public final void onItemChanged(int to, int from, Object row) {
        Row<T> value = (Row<T>) row;
    }

    @Override
    public final void onItemActivated(int i, Object row) {
        showActions((Row<T>) row);
    }

    @Override
    public final void onItemAdded(int index, Object row) {
        Row<T> entry = (Row<T>) row;
        // Only an addition at index 0 counts as a loaded item, and onItemLoaded is told about it.
        if (index == 0) {
            onItemLoaded(entry.value);
        }
    }

    @Override
    public boolean matches(Object value) {
        return accepts((T) value);
    }

    public interface LoadListener<T> {
        void startLoading(T file);
    }

    /**
     * A table row whose action panel turns off the editing actions when its item is locked.
     */
    static final class ItemRow<T extends StoredItem> extends ActionPanel {

        public ItemRow(Context context, int tableID, Column[] columns, MenuItem[] actions) {
            super(context, tableID, columns, actions);
        }

        @Override
        public final void update(Property[] properties, Object row) {
            Row<T> entry = (Row<T>) row;
            super.update(properties, entry);
            boolean editable = !entry.value.isLocked();
            // current state of the save button
            boolean oldValue = false;
            // Looks up the entry in slot 1, which is Save, and reads whether it was enabled. This
            // tells the code below whether the lock state changed.
            for (int i = 0; i < actions.items.size(); i++) {
                if (actions.items.get(i).slot == 1) {
                    oldValue = actions.enabled[i];
                    break;
                }
            }
            // Sets Save (1), Share (3), Rename (4) and Delete (2) from editable. Load (0) is left
            // unchanged, so locked items can still be loaded.
            actions.setChecked(1, editable);
            actions.setChecked(3, editable);
            actions.setChecked(4, editable);
            actions.setChecked(2, editable);
            // The panel is laid out again only when the Save state flipped and the row already has
            // a width. This avoids a layout pass on every update.
            if (oldValue != editable && width > 0) actions.layout();
        }
    }

    /**
     * Supplies the items, their extra columns and the storage operations that the view calls for
     * each action.
     */
    public interface ItemSource<T extends StoredItem> {

        String getTitle();

        List<T> loadItems() throws IOException;

        /**
         * With no extra columns, Modified is column 1 and Action is column 2.
         */
        default List<Column> getColumns() {
            return new ArrayList<>();
        }

        default String[] getCells(T item) {
            return new String[0];
        }

        /**
         * May return a template comparator that is applied for a certain column. If no comparator is returned, the list view will resort to default operations.
         *
         * @param column    Column type.
         * @param asc       Ascending order.
         * @param tableView Reference to the parent view.
         * @return A comparator or {@code null}.
         */
        default Comparator<Row<T>> createComparator(int column, boolean asc, ListView<Row<T>> tableView) {
            // Returning null makes ItemListView fall back to its Modified comparator or the
            // table's own comparator.
            return null;
        }

        T createItem(String name) throws IOException, DevsonException;

        /**
         * The progress popup stays open until the source calls one of the view's report overloads
         * other than report(int), or until hideProgress is called.
         */
        void openItem(StoredItem item, ItemListView<T> reporter);

        void renameItem(T item, String name) throws IOException, DevsonException;

        void saveItem(T entry) throws IOException, DevsonException;

        void deleteItem(T entry) throws IOException;

        void shareItem(Context context, T entry) throws IOException;

        int getSortColumn();

        default ListItem createSorter() {
            return new BlockFactory(150);
        }
    }
}
