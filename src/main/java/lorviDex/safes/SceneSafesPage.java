/*
 * Lists the scene slots of the current safe set in a three-column table and routes clicks, row
 * actions and popup choices to save, load and delete flows. load runs the base load, creates the
 * table once and rebinds it to the safe on every load; dispose drops the table so the next load
 * builds a new one. Save actions open a PresetSavePage for a slot index, while load and delete
 * first ask for confirmation in a dialog. Each SceneRow listens to its name cell so that its
 * action buttons follow whether the scene can be selected.
 */
package lorviDex.safes;

import lorviDex.rowviews.ActionPanel;
import lorviDex.page.PageContext;
import lorviDex.background.TableBackground;
import lorviDex.fxlibrary.PresetSavePage;
import lorviDex.layout8.DockLayout;
import lorviDex.menu2.MenuItem;
import lorviDex.menu2.MenuPopup;
import lorviDex.notify.NoticeDispatch;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.panels.ControlPanel;
import lorviDex.popup.Dialog;
import lorviDex.rows.AbstractRowModel;
import lorviDex.rows.Row;
import lorviDex.rows.RowListener;
import lorviDex.table.Column;
import lorviDex.table.ItemListener;
import lorviDex.table.ListView;
import lorviDex.table.TableView;
import lorviDex.tabs.TabItem;
import lorviDex.timeline.SceneItem;
import lorviDex.timeline.SceneSet;
import lorviDex.ui3.Metrics;
import lorviDex.app.Context;

import java.util.ArrayList;

/**
 * Displays scene presets in a console as rows.
 */
public final class SceneSafesPage extends SafePageBase
        implements ItemListener, RowListener {

    private SceneTable table;

    public SceneSafesPage(PageContext xp) {
        super(xp, 57);
    }

    @Override
    public void load() {
        // Clears the title before the base load, which then sets the subtitle to the set's plural
        // name.
        context.setTitle(null);
        super.load();

        if (safe == null)
            return;

        if (table == null) {
            final var tabs = createTabs();
            table = new SceneTable(context, tabs);
        }

        table.bindScenes(safe, this, this);
        context.setContent(table);
    }

    @Override
    public void populateMenu(MenuItem menu) {
        // The New entry is offered only for a locked safe; its id 0 is the one handleAction
        // handles.
        if (safe != null && safe.isLocked())
            menu.addItemWithId(0, "New", "new", 0);
    }

    @Override
    public boolean handleAction(int id) {
        switch (id) {
            case 0: {
                // Create
                new PresetSavePage(context, -1, safe).buildMenu();
                return true;
            }
        }
        return false;
    }

    @Override
    public void dispose() {
        if (table != null) {
            table.dispose();
            table = null;
        }
    }

    private void deleteSafe(int index) {
        final var s = safe.getScene(index);
        final var dialog = new Dialog(context);
        dialog.setTitle("Delete " + safe.getSingularName());
        dialog.setLabelText("Delete " + s.getLabel().getValue() + "?");
        dialog.addButton("Yes", b -> safe.select(index));
        dialog.addButton("No", null);
        dialog.buildMenu();
    }

    private void loadSafe(SceneItem item) {
        final var dialog = new Dialog(context);
        dialog.setTitle("Load " + safe.getSingularName());
        dialog.setLabelText("Load " + item.getLabel().getValue() + "?");
        dialog.addButton("Yes", b -> safe.remove(item.getIndex()));
        dialog.addButton("No", null);
        dialog.buildMenu();
    }

    @Override
    public void onItemChanged(int action, int col, Object row) {
        final var r = (Row) row;
    }

    @Override
    public void onItemClick(int col, Object item) {
        final var row = (Row) item;
        final var s = (SceneItem) row.value;
        final var index = s.getIndex();
        // A slot that cannot be selected is unoccupied: on a locked safe a notice says creating
        // isn't supported, otherwise the save page opens for that slot; a selectable slot asks for
        // confirmation before loading.
        if (!s.isSelectable()) {
            if (safe.isLocked())
                NoticeDispatch.report(context,
                        "Creating scenes isn't supported", 0);
            else new PresetSavePage(context, index, safe).buildMenu();
        } else {
            loadSafe(s);
        }
    }

    @Override
    public void onItemChanged(int id, Object item) {
        final var row = (Row) item;
        final int index =
                ((SceneItem) row.value).getIndex();
        // Id -1 comes from the Delete option built in bindScenes; any other id, including the -2
        // Save option, opens the save page for the slot.
        if (id == -1) deleteSafe(index);
        else new PresetSavePage(context, index, safe).buildMenu();
    }

    @Override
    public void showRowMenu(int cell, Object item) {
        final var row = (Row) item;
        final var scene = (SceneItem) row.value;
        final int index = scene.getIndex();

        // Unoccupied scenes open the save page directly.
        if (!scene.isSelectable()) {
            new PresetSavePage(context, index, safe).buildMenu();
            return;
        }

        // Build menu of possible options
        final var items = new ArrayList<MenuItem>();
        // Save and Delete depend on the safe being enabled or visible respectively; Load is always
        // added, so the popup is never empty.
        if (safe.isEnabled()) items.add(new MenuItem(0, "Save", "save", 0));
        items.add(new MenuItem(1, "Load", "play", 0));
        if (safe.isVisible()) items.add(new MenuItem(2, "Delete", "trash", 0));

        // And open it.
        final var popup = MenuPopup.create(context,
                (String) scene.getLabel().getValue(),
                items.toArray(new MenuItem[0]),
                i -> {
                    // The ids 0, 1 and 2 set above choose save, load or delete for the index and
                    // scene captured from this row.
                    switch (i) {
                        case 0:
                            new PresetSavePage(context, index, safe).buildMenu();
                            break;
                        case 1:
                            loadSafe(scene);
                            break;
                        case 2:
                            deleteSafe(index);
                            break;
                    }
                });
        popup.buildMenu();
    }

    /**
     * Table panel with the scene background docked on top and the row list filling the rest;
     * bindScenes connects it to a scene set and runs again on every page load.
     */
    final static class SceneTable extends ControlPanel {

        private final ListView<Row<SceneItem>> rows
                = new TableView<>(context);

        private final TableBackground background
                = new TableBackground(context);

        public SceneTable(Context xp, TabItem[] tabs) {
            super(xp, tabs);

            rows.setColumns(new Column[]{
                    new Column("Nr", true, 0.09f),
                    new Column("Name", true, 0.9f),
                    new Column("Action", false, 0.18f)
            });

            // Sorting by the number column compares slot indices as integers, in the order asked
            // for; other columns use the list's default comparator.
            rows.comparatorFactory = (cell, ascending) -> {
                // Example: slots 3 and 5 compare as -1 ascending, putting 3 first, and as 1
                // descending, putting 5 first.
                if (cell == 0)
                    return (l, r) -> (ascending ? 1 : -1) * Integer.compare(((SceneItem) l.value).getIndex(),
                            ((SceneItem) r.value).getIndex());
                return rows.getComparator(cell, ascending);
            };

            addWidget(rows);
            addWidget(background);
        }

        public void bindScenes(SceneSet scenes, SceneSafesPage rowListener,
                               SceneSafesPage itemListener) {
            background.setScenes(scenes);

            final var model = new AbstractRowModel() {
                @Override
                public Row toRow(Object item) {
                    // Each scene becomes a row whose value is the scene itself and whose cells are
                    // its display number and label; the Action cell is left null.
                    final var i = (SceneItem) item;
                    final var row = new Row();
                    row.value = i;
                    row.cells = new Property[]{i.getDisplayNumber(), i.getLabel(), null};
                    return row;
                }
            };

            model.bindSource(scenes.getScenes());

            final var safe = scenes;
            final var options = new ArrayList<MenuItem>();
            // Option ids -1 and -2 are read by onItemChanged, where -1 means delete.
            if (safe.isVisible()) options.add(new MenuItem(-1, "Delete", "trash", 0));
            if (safe.isEnabled()) options.add(new MenuItem(-2, "Save", "save", 0));
            // The options array is built once per bind and shared by every row the factory
            // creates.
            final var opts = options.toArray(new MenuItem[0]);
            rows.rowFactory = (xp, index, columns) -> {
                final var r = new SceneRow(xp, index, columns, opts);
                r.listener = itemListener;
                return r;
            };
            rows.itemListener = rowListener;
            rows.setModel(model);
            // Selects the row whose scene index equals the set's current index, matching on index
            // rather than list position, so sorting does not change which row is picked.
            rows.selectRow(safe.getCurrentIndex(),
                    (r, i) -> ((SceneItem) r.value).getIndex() == i);
        }

        @Override
        public void draw(float x, float y, float w, float h) {
            // The dock layout is rebuilt on each draw, with one gap between the background on top
            // and the rows in the center.
            final var child = new DockLayout(Metrics.gap);
            child.setTopChild(background);
            child.centerChild = rows;
            child.getLayout().setBounds(x, y, w, h);
        }

    }

    /**
     * Table row with an action panel; it follows its name cell so the action buttons are shown
     * only while the scene is selectable.
     */
    final static class SceneRow extends ActionPanel implements DataListener {
        private Property<String> nameValue;

        public SceneRow(Context xp, int index, Column[] columns, MenuItem[] options) {
            super(xp, index, columns, options);
        }

        @Override
        public void dispose() {
            super.dispose();
            // Removes the listener added in update, so the name property stops calling back into a
            // disposed row.
            if (nameValue != null)
                nameValue.removeListener(this);
        }

        private void updateTitle() {
            final var s = (SceneItem) ((Row) item).value;
            // Action buttons are visible only for selectable scenes; unoccupied slots show none.
            actions.setVisible(s.isSelectable());
        }

        @Override
        public void update(Property[] cells, Object item) {
            super.update(cells, item);
            // Cell 1 is the label property set in toRow; listening to it reruns updateTitle
            // whenever the name changes.
            nameValue = cells[1];
            nameValue.addListener(SceneRow.this);
            final var name = nameValue.getValue();
            updateTitle();
        }

        @Override
        public void dataChanged(Object newValue, Object origin) {
            updateTitle();
        }
    }
}
