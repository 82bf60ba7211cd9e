/*
 * Shows the app's layouts in a table with per-row Open, Edit, Duplicate and Delete actions, plus
 * page-menu commands for New, Save/Load and Clear. onShow checks access first: a non-pro host gets
 * a notice and is sent to page 15, and extra mode resets navigation and also goes to page 15.
 * Otherwise onShow takes the layout manager from the main frame, builds the LayoutTable once per
 * show cycle and refills it. Row clicks, action panels and row popups all route to
 * handleRowAction, which opens editor pages, duplicates through a settings dialog, or deletes
 * after confirmation. Clear, duplicate and delete set the shared dirty flag that onHide checks
 * before saving.
 */
package lorviDex.layout9;

import lorviDex.app3.MainFrame;
import lorviDex.elements.ElementBank;
import lorviDex.rowviews.ActionPanel;
import lorviDex.devson.DevsonException;
import lorviDex.holder.TableHolder;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.DockLayout;
import lorviDex.canvas.Layout;
import lorviDex.canvas.LayoutFactory;
import lorviDex.canvas.LayoutManager;
import lorviDex.menu2.MenuItem;
import lorviDex.menu2.MenuPopup;
import lorviDex.mix2.MixService;
import lorviDex.navigation.Navigation;
import lorviDex.notify.NoticeDispatch;
import lorviDex.pages.ViewPage;
import lorviDex.page.PageContext;
import lorviDex.popup.AbstractPopup;
import lorviDex.popup.Dialog;
import lorviDex.routing.RoutingHost;
import lorviDex.rows.Row;
import lorviDex.rows.RowList;
import lorviDex.rows.RowListener;
import lorviDex.app.Context;
import lorviDex.settings5.SettingsScreen;
import lorviDex.table.Column;
import lorviDex.table.DataTable;
import lorviDex.table.ItemListener;
import lorviDex.table.TableView;
import lorviDex.ui3.Metrics;
import lorviDex.base.BaseWidget;

import java.io.IOException;

public final class LayoutsPage extends ViewPage implements ItemListener, RowListener {
    /**
     * Built together with tableView in onShow; onHide nulls only tableView, yet the next onShow
     * still replaces both.
     */
    private LayoutTable table;
    /**
     * Disposed and set to null in onHide, which makes the next onShow construct a new table and
     * holder.
     */
    private TableHolder<LayoutTable> tableView;
    /**
     * Re-read from the main frame's treeWatcher on every show and on every New command, so it
     * follows the current manager.
     */
    private LayoutManager layouts;
    /**
     * Only ever set to true in the shown handlers; onHide reads it to decide whether to persist.
     */
    private boolean dirty;

    /**
     * Ids 0 to 3 are the cases handled by handleRowAction. The same array feeds the actions
     * column, every row panel and the row popup, so ids and order must stay in step.
     */
    private final MenuItem[] rowActions = {
        new MenuItem(0, "Open", "layout", 0),
        new MenuItem(1, "Edit", "gear", 0),
        new MenuItem(2, "Duplicate", "copy", 0),
        new MenuItem(3, "Delete", "trash", 0)
    };

    public LayoutsPage(PageContext ctx) {
        super(ctx, 31);
    }


    @Override
    public final void onShow() {
        MainFrame mainFrame = (MainFrame) service;
        // The non-pro path closes the context and returns before the title, manager or table are
        // set up, so refreshTable would see a null table afterwards.
        if (!((RoutingHost) host).isPro()) {
            NoticeDispatch.report(context, "Only available in pro version", 0);
            ViewPage newPage = (ViewPage) context.createPage(15);

            Navigation.replaceWith(context, newPage);
            context.close();
            return;
        }

        // Unlike the non-pro path, this branch resets navigation before replacing the page and
        // does not close the context.
        if (mainFrame.options.extraMode.enabled) {
            Navigation.reset(context);
            ViewPage newPage = (ViewPage) context.createPage(15);
            Navigation.replaceWith(context, newPage);
            return;
        }

        context.setTitle("App Layouts");
        context.setSubtitle("Overview");

        // Must be assigned before refreshTable, because setLayouts iterates this manager's list.
        this.layouts = ((MainFrame) service).treeWatcher;

        // After onHide has nulled tableView, a fresh table is built, so rows and table state from
        // the previous show are not reused.
        if (tableView == null) {
            table = new LayoutTable(context, rowActions, this, this);
            tableView = new TableHolder<>(context, table);
        }

        // Refreshes on every show so changes made on the editor pages appear on return.
        refreshTable();
        context.setContent(tableView);
    }

    @Override
    public final void onHide() {
        // The table is disposed before any save, and the save runs only when dirty is set.
        if (tableView != null) {
            tableView.dispose();
            tableView = null;
        }

        // Only clear, duplicate and delete set dirty. Creating a layout does not trigger a save
        // here. A failed save is silently ignored.
        if (dirty) {
            // Only IOException is caught; the page still hides without a notice.
            try {
                Navigation.save(context, (MixService) service);
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public final boolean onCommand(int itemId) {
        // Ids match those added in buildMenu: 17 is Clear, 10 is Save/Load, 37 is New.
        switch (itemId) {
            case 17:
                Dialog dialog = new Dialog(context, "Do you want to remove all layouts?");
                dialog.setTitle("Remove all layouts?");
                // Layouts are cleared only on Yes; the table is then rebuilt and the page marked
                // dirty for saving on hide.
                dialog.addButton("Yes", (which) -> {
                    ((MainFrame) service).treeWatcher.clearLayouts();
                    refreshTable();
                    dirty = true;
                });
                dialog.addButton("No", null);
                dialog.buildMenu();
                return true;

            case 10:
                // Host page 18 is cast to SettingsScreen, so a different page type there fails
                // with ClassCastException.
                SettingsScreen settings = (SettingsScreen) ((RoutingHost) host).getPage(18);
                context.showPage(settings);
                return true;

            case 37:
                layouts = ((MainFrame) service).treeWatcher;
                // The count picks the name. With an empty list the layout is called "Mixer"; with
                // 3 existing layouts it is "layout-3".
                int count = layouts.layouts.size();
                if (count == 0) {
                    createLayout("Mixer");
                } else {
                    createLayout("layout-" + count);
                }
                return true;
        }
        return false;
    }

    /**
     * Builds a layout, resets its first two banks, names it, registers it, and then opens it in
     * the page-32 editor.
     */
    private void createLayout(String name) {
        LayoutFactory factory = new LayoutFactory(layouts);
        Layout newLayout = factory.create(0);
        newLayout.settings.type = 0;

        // clear the first two banks, except the layout's bank 0
        ElementBank[] banks = newLayout.getBanks();
        // Only indices 0 and 1 are visited, so getBanks must return at least two banks. A bank is
        // skipped when it is the same object that getBank(0) returns.
        for (int i = 0; i < 2; i++) {
            ElementBank bank = banks[i];
            if (bank != newLayout.getBank(0)) {
                bank.clear();
                // After clearing, the bank's content reference is also dropped.
                bank.content = null;
            }
        }

        newLayout.setName(name);
        // Checked before registerLayout, so it is true only for the first layout. Type 1 is what
        // setLayouts marks in the Mixer column.
        if (layouts.layouts.isEmpty()) {
            newLayout.settings.type = 1;
        }

        // Registered before the editor opens so the editor can resolve the layoutId set below.
        layouts.registerLayout(newLayout);
        LayoutEditor2 page = (LayoutEditor2) context.createPage(32);
        page.layoutId = newLayout.layoutId;
        context.showPage(page);
    }

    private void refreshTable() {

        // table stays null until onShow builds it, for example when onShow returned early for a
        // non-pro host.
        if (table == null) {
            return;
        }

        table.setLayouts(layouts);
    }

    @Override
    public final void buildMenu(MenuItem root) {
        root.addItemWithId(37, "New", "new", 0);
        root.addItemWithId(10, "Save/Load", "folder", 0);
        root.addItemWithId(17, "Clear", "undo", 0);
    }

    @Override
    public final int getMode() {
        return 0;
    }

    /**
     * Widget with a title label docked above a data table; setLayouts rebuilds every row from the
     * manager.
     */
    static final class LayoutTable extends BaseWidget {
        private final TextLabel titleLabel = new TextLabel(game, "Layouts");
        private final DataTable<Row<Layout>> table = new TableView<>(game);

        public LayoutTable(Context context, MenuItem[] rowActions, LayoutsPage rowListener, LayoutsPage pageLink) {
            super(context);
            // Plain row clicks reach the page's onItemClick.
            table.itemListener = rowListener;

            // Name takes a relative share, Mixer and Startup are fixed at 50 Metrics units, and
            // the last column holds the row action buttons.
            table.setColumns(
                new Column("Name", true, 0.7f),
                new Column("Mixer").setWidth(Metrics.unit * 50.0f),
                new Column("Startup").setWidth(Metrics.unit * 50.0f),
                ActionPanel.createActionsColumn(rowActions, 0.5f)
            );
            // Each row is an ActionPanel over the shared actions. Its listener is the page, so a
            // picked action arrives at onItemChanged(int, Object).
            table.rowFactory = (ctx, pos, name) -> {
                ActionPanel panel = new ActionPanel<>(ctx, pos, name, rowActions);
                panel.listener = pageLink;
                return panel;
            };

            addChild(table);
            addChild(titleLabel);
        }

        public final void setLayouts(LayoutManager layouts) {
            // The old content is disposed before the new model is set.
            table.dispose();

            RowList<Layout> rows = new RowList<>();
            for (Layout layout : layouts.layouts) {
                // Type 1 shows "X" under Mixer and type 2 shows "X" under Startup. Any other type,
                // such as 0, leaves both blank, so a row never shows both.
                boolean isMixer = (layout.settings.type == 1);
                boolean isStartup = (layout.settings.type == 2);
                // The Layout itself is stored as the row value, which row handlers read back
                // through row.value.
                rows.addRow(layout, layout.settings.name, isMixer ? "X" : "", isStartup ? "X" : "", null);
            }

            table.setModel(rows);
            // Lays out again only once the widget has a size; before that, the first layout pass
            // places the children.
            if (width > 0 && height > 0) {
                layoutChildren();
            }
        }

        @Override
        public void layoutChildren() {
            // The title sits on top and the table fills the rest, separated by Metrics.gap.
            DockLayout layout = new DockLayout(Metrics.gap);
            layout.setTopChild(titleLabel);
            layout.centerChild = table;

            layout.getLayout().setBounds(x, y, width, height);
        }
    }

    /**
     * Open uses page 30 (LayoutEditor), while Edit and New use page 32 (LayoutEditor2).
     */
    private void openLayout(Row<Layout> row) {
        LayoutEditor page = (LayoutEditor) context.createPage(30);
        page.layoutId = row.value.layoutId;
        context.showPage(page);
    }

    private void handleRowAction(int id, Row<Layout> row) {
        switch (id) {
            case 0:
                openLayout(row);
                break;

            case 1:
                LayoutEditor2 page = (LayoutEditor2) context.createPage(32);
                page.layoutId = row.value.layoutId;
                context.showPage(page);
                break;

            case 2:
                try {
                    // If copyLayout throws DevsonException, dirty stays unchanged and no dialog
                    // opens.
                    final Layout clone = layouts.copyLayout(row.value);
                    // Marked dirty as soon as the copy succeeds, before the dialog is answered.
                    dirty = true;
                    // Every setting change made in the dialog rebuilds the table so the copy's
                    // values show at once.
                    AbstractPopup popup = new LayoutEditor2.LayoutSettingsDialog(context, clone,
                            (source, key, value) -> refreshTable());
                    // A true close id keeps the copy. A false one removes it and refreshes, but
                    // dirty stays set either way.
                    popup.setCloseListener((closeId) -> {
                        if (closeId) {
                            return;
                        }
                        layouts.removeLayout(clone);
                        refreshTable();
                    });
                    popup.setTitle("Duplicate Layout");
                    popup.buildMenu();
                } catch (DevsonException ignored) {
                }
                break;

            case 3:
                Layout layout = row.value;

                Dialog dialog = new Dialog(context, "Delete layout " + layout.settings.name + "?");
                dialog.setTitle("Delete Layout?");
                dialog.addButton("Yes", (which) -> {
                    // The layout is removed only on Yes, then the table is rebuilt and the page
                    // marked dirty.
                    layouts.removeLayout(layout);
                    refreshTable();
                    dirty = true;
                });
                dialog.addButton("No", null);
                dialog.buildMenu();
                break;
        }
    }

    @Override
    public final void showRowMenu(int pos, Object data) {
        Row<Layout> row = (Row<Layout>) data;
        Layout layout = row.value;

        // The popup is titled with the layout name, and the chosen action id is applied to this
        // same row.
        MenuPopup.create(context, layout.settings.name, rowActions, id -> handleRowAction(id, row)).buildMenu();
    }

    @Override
    public final void onItemChanged(int pos, int row, Object data) {
        Row<Layout> rowData = (Row<Layout>) data;
    }

    @Override
    public final void onItemClick(int pos, Object data) {
        // A plain click behaves like action 0 (Open).
        openLayout((Row<Layout>) data);
    }

    @Override
    public final void onItemChanged(int pos, Object data) {
        // Action panels call this with the chosen action id as the first argument, which
        // handleRowAction treats as 0 to 3.
        handleRowAction(pos, (Row<Layout>) data);
    }
}
