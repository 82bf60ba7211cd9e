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
     * @param context Model/view context
     * @param maximumRows Maximum number of rows to display
     */
    public FilterList(Context context, int maximumRows) {
        super(context);
        maxRows = maximumRows;
        addChild(title);
        addChild(filterLabel);
    }

    /**
     * Shows one row per filter, up to the maximum, each bound to its filter's properties.
     * Hides the list when there are no settings or no filters.
     *
     * @param settings the filter settings
     */
    public final void setData(FilterSettings settings) {
        if (settings == null) {
            setVisible(false);
            return;
        }

        SectionNode[] sections;
        // A settings object with an empty filter array is treated the same as null.
        if ((sections = settings.filters).length == 0) {
            setVisible(false);
            return;
        }

        // Reuse cached rows; create or hide to match current filter count.
        int shownCount = Math.min(maxRows, sections.length);
        // A positive difference means new rows are needed. A negative one means some rows exist
        // beyond the current filter count. Rows are never removed, only hidden.
        int diff = shownCount - rows.size();
        for (int i = 0; i < diff; i++) {
            FilterRow row = new FilterRow(context);
            rows.add(row);
            children.add(row);
        }
        // Hide rows beyond the current filter count.
        if (diff < 0) {
            // Rows are hidden from the end of the pool. For example, 5 pooled rows and 3 filters
            // hide rows 4 and 3.
            for (int i = 0; i < Math.abs(diff); i++)
                rows.get(rows.size() - i - 1).setVisible(false);
        }

        // Bind the shown rows; the level property is used when present, else the gain.
        for (int rowIndex = 0; rowIndex < shownCount; rowIndex++) {
            FilterRow row = rows.get(rowIndex);
            SectionNode filter = sections[rowIndex];
            row.headerPanel.bindValue(filter.enabledProperty());
            Property shownProperty;
            // Filters without a level property are shown by their gain instead.
            if ((shownProperty = filter.levelProperty()) == null)
                shownProperty = filter.gainProperty();
            row.bodyPanel.bind(shownProperty);
            row.setVisible(true);
        }

        // Only a list that has already been laid out needs to be invalidated.
        if (width > 0)
            layout();

        setVisible(true);
    }

    @Override
    public final LayoutItem buildLayout() {
        LinearLayout layout = new RowLayout(0, Metrics.gap);
        // Hidden pooled rows are left out of the layout.
        for (FilterRow row : rows) {
            if (row.isVisible())
                layout.addChild(row);
        }

        return new LinearPanel(filterLabel, title, layout.getLayout()).getLayout();
    }
}
