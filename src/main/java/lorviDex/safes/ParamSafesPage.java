/*
 * Shows the parameter safes of the current scene set as a table with one row per menu group, and
 * each row lists the group's entries with a lock toggle. load defers to the base load, then builds
 * the table from the menu's groups, or shows the empty state when there is no menu. The rows are
 * attached as children of the table header. They are also kept in a list, so draw can flow them
 * into lines at the current width before placing the header.
 */
package lorviDex.safes;

import lorviDex.page.PageContext;
import lorviDex.bindings.BooleanStringBinding;
import lorviDex.header.HeaderView;
import lorviDex.header.TableHeader;
import lorviDex.label2.TextLabel;
import lorviDex.labels.LabelWidget;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.FlowLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.LinearPanel;
import lorviDex.menu3.MenuGroup;
import lorviDex.menu3.MenuSource;
import lorviDex.option.TitledRow;
import lorviDex.panels.ControlPanel;
import lorviDex.tabs.TabItem;
import lorviDex.ui3.Metrics;
import lorviDex.app.Context;
import lorviDex.widget2.LayoutItem;
import lorviDex.base.BaseWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the parameter safes of each group in a labelled table.
 */
public final class ParamSafesPage extends SafePageBase {

    private MenuSource safeMenu;
    private ParamTable table;


    public ParamSafesPage(PageContext pageContext) {
        super(pageContext, 58);
    }

    @Override
    public void load() {
        context.setTitle("Param safes");
        super.load();
        if (safe == null)
            return;

        safeMenu = safe.getMenu();
        if (safeMenu == null) {
            context.showEmptyState();
            return;
        }

        table = new ParamTable(context, createTabs(), safeMenu.getGroups());
        context.setContent(table);
    }

    @Override
    public void dispose() {
        if (table != null) {
            table.dispose();
            table = null;
        }
    }

    static final class ParamTable extends ControlPanel {

        private final List<ParamRow> rows;
        private final HeaderView header;

        public ParamTable(Context appContext, TabItem[] tabs, MenuGroup[] groups) {
            super(appContext, tabs);
            rows = new ArrayList<>();
            header = new TableHeader(context);
            addWidget(header);

            for (MenuGroup g : groups) {
                final var row = new ParamRow(appContext, g);
                // Each row is added to the header, not to the panel itself; the list keeps the
                // same rows in group order for the flow layout built in draw.
                header.addWidget(row);
                rows.add(row);
            }
        }

        @Override
        public void draw(float x, float y, float w, float h) {
            // A new flow layout is built on each draw from the current rows, and its lines are
            // broken at width w before its bounds are set.
            final var row = new FlowLayout(1);
            for (var r : rows)
                row.addChild(r);

            row.layoutLines(w);
            row.getLayout().setBounds(x, y, w, 2.1474836E9F);
            header.place(x, y, w, h);
        }

    }

    static final class ParamRow extends BaseWidget {

        private final TextLabel gauge;
        private final LabelWidget title;
        private final List<TitledRow> fields;

        public ParamRow(Context appContext, MenuGroup g) {
            super(appContext);

            title = new LabelWidget(context);
            addWidget(title);
            fields = new ArrayList<>();
            gauge = new TextLabel(appContext, g.title);

            for (var e : g.entries) {
                final var r = new TitledRow(appContext, e.label);
                // The toggle and its label both follow the entry's visible property, so the text
                // reads "Locked" or "-" in step with the toggle's value.
                r.toggle.bindValue(e.visible);
                r.toggle.label.bindText(new BooleanStringBinding(e.visible, "Locked", "-"));
                fields.add(r);
                addWidget(r);
            }

            // The group title label is added after the field rows, but createLayout places it
            // first.
            addWidget(gauge);
        }

        @Override
        public LayoutItem createLayout() {
            final LinearLayout p = new FlexLayout(0, Metrics.gap);
            for (var f : fields)
                p.addChild(f);

            // The title gauge is kept at least two gaps tall; the panel stacks the gauge, then the
            // label widget, then the fields spaced one gap apart.
            gauge.setMinHeight(Metrics.GAP * 2);
            return new LinearPanel(gauge, title, p.getLayout()).getLayout();
        }

    }

}
