package lorviDex.graph;

import lorviDex.app.Context;
import lorviDex.channel6.FilterSettings;
import lorviDex.labels.LabelWidget;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.LinearPanel;
import lorviDex.layout8.RowLayout;
import lorviDex.observe.Property;
import lorviDex.section.SectionNode;
import lorviDex.ui3.Metrics;
import lorviDex.base.BaseWidget;
import lorviDex.widget2.LayoutItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of filter rows displaying bound settings from section data.
 */
public final class FilterList extends BaseWidget {

    /** Pool of filter rows for each section */
    private final List<FilterRow> rows = new ArrayList<>();
    /** Title label for the filter list */
    private final LabelWidget title = new LabelWidget(context);
    private final TextLabel filterLabel = new TextLabel(context, "Filters");
    /** Maximum number of filter rows to display */
    private final int maxRows;

    /**
     * @param c1 Model/view context
     * @param d1 Maximum number of rows to display
     */
    public FilterList(Context c1, int d1) {
        super(c1);
        maxRows = d1;
        addChild(title);
        addChild(filterLabel);
    }

    /**
     * Shows one row per filter, up to the maximum, each bound to its filter's properties.
     * Hides the list when there are no settings or no filters.
     *
     * @param b1 the filter settings
     */
    public final void setData(FilterSettings b1) {
        if (b1 == null) {
            setVisible(false);
            return;
        }

        SectionNode[] sections;
        // A settings object with an empty filter array is treated the same as null.
        if ((sections = b1.filters).length == 0) {
            setVisible(false);
            return;
        }

        // Reuse cached rows; create or hide to match current filter count.
        int min = Math.min(maxRows, sections.length);
        // A positive difference means new rows are needed. A negative one means some rows exist
        // beyond the current filter count. Rows are never removed, only hidden.
        int diff = min - rows.size();
        for (int i1 = 0; i1 < diff; i1++) {
            FilterRow row = new FilterRow(context);
            rows.add(row);
            children.add(row);
        }
        // Hide rows beyond the current filter count.
        if (diff < 0) {
            // Rows are hidden from the end of the pool. For example, 5 pooled rows and 3 filters
            // hide rows 4 and 3.
            for (int i1 = 0; i1 < Math.abs(diff); i1++)
                rows.get(rows.size() - i1 - 1).setVisible(false);
        }

        // Bind the shown rows; the level property is used when present, else the gain.
        for (int i1 = 0; i1 < min; i1++) {
            FilterRow row = rows.get(i1);
            SectionNode a1 = sections[i1];
            row.headerPanel.bindValue(a1.enabledProperty());
            Property a2;
            // Filters without a level property are shown by their gain instead.
            if ((a2 = a1.levelProperty()) == null)
                a2 = a1.gainProperty();
            row.bodyPanel.bind(a2);
            row.setVisible(true);
        }

        // Only a list that has already been laid out needs to be invalidated.
        if (width > 0)
            layout();

        setVisible(true);
    }

    @Override
    public final LayoutItem buildLayout() {
        LinearLayout j1 = new RowLayout(0, Metrics.gap);
        // Hidden pooled rows are left out of the layout.
        for (FilterRow d1 : rows) {
            if (d1.isVisible())
                j1.addChild(d1);
        }

        return new LinearPanel(filterLabel, title, j1.getLayout()).getLayout();
    }
}
