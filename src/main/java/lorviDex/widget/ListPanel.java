package lorviDex.widget;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.controls.GroupRow;
import lorviDex.channel6.GroupRouting;
import lorviDex.task.DeferredAction;
import lorviDex.delay3.DelayWidget;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.FlowLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.graph.FilterList;
import lorviDex.ui3.Metrics;
import lorviDex.widgets.Widget;

import java.util.ArrayList;
import java.util.List;

/// Base widget for panels with a header bar, a top row of widgets and one [GroupRow] per group option.
///
/// The option rows sit in a row of their own below the top row, or are stacked into the
/// top row's flow layout when it is taller than the panel.
public abstract class ListPanel extends ViewBase {

    /// Assigns each row the targets of its matching option.
    private void fillRows(GroupRouting bankTarget, GroupRouting.GroupOption[] result) {
        // Rows and options are matched by position; rows must have at least result.length entries.
        for (int i = 0; i < result.length; i++) {
            rows.get(i).setTargets(bankTarget.getTargets(result[i].index));
        }
    }

    @Override
    public void bindData(Channel channel, ConsoleBase<?> console) {
        scrollbar.setData(channel.preamp);
        var bankTarget = channel.link;
        if (bankTarget != null) {
            var result = bankTarget.getOptions();
            // Rows are rebuilt only when the option count changes, otherwise existing rows are
            // reused.
            if (rows.size() == result.length) {
                // Same option count — just update data.
                fillRows(bankTarget, result);
            } else {
                // Different count — rebuild the rows in a deferred action.
                new DeferredAction(() -> {
                    // Done deferred so children are not changed during the current pass; result
                    // and bankTarget are captured from this bind.
                    removeChildren(rows);
                    rows.clear();
                    for (GroupRouting.GroupOption info : result) {
                        var row = new GroupRow(game, info.label);
                        rows.add(row);
                        addChild(row);
                    }
                    fillRows(bankTarget, result);
                    // Skips layout while the panel has not been sized yet.
                    if (width > 0) layoutChildren();
                }).schedule();
            }
        } else {
            // No group routing — hide all rows
            for (var row : rows) row.setVisible(false);
        }
        headerBar.bind(channel.insertDynamics);
    }

    /// Returns the widgets forming the top row of this panel. Called on each layout pass;
    /// only visible widgets are laid out.
    protected abstract Widget[] createRows();

    @Override
    public final void layoutChildren() {
        // Outer container stacks the sections
        var outer = new FlexLayout(0, Metrics.gap * 5.0F);
        outer.crossSizeMode = 1;

        // Flow layout of the top-row widgets
        var layout = new FlowLayout(2);
        layout.scaleMode = 1;
        for (var child : createRows()) {
            if (child.isVisible()) {
                layout.addChild(child);
            }
        }
        // Lines must be measured before the height check below.
        layout.layoutLines(width);
        // Option rows are stacked exactly when the top row alone is taller than the panel.
        boolean multiLine = layout.getSize().y > height;
        for (var row : rows) row.setStacked(multiLine);

        if (multiLine) {
            // Too tall: the option rows join the flow layout
            for (var row : rows) layout.addChild(row);
            // Measured again because the added rows change the line breaks.
            layout.layoutLines(width);
        }

        outer.addChild(layout.getLayout());

        // Otherwise the option rows get a row of their own
        if (!multiLine) {
            float contentWidth = 0;
            for (var item : rows) {
                var size = item.getSize();
                contentWidth += size.x;
            }

            LinearLayout rowLayout;
            // Rows wider than the panel get a flex layout that can shrink them; otherwise a plain
            // row layout keeps their natural sizes.
            if (contentWidth >= width) {
                rowLayout = new FlexLayout(2, Metrics.gap);
            } else {
                rowLayout = new RowLayout(2, Metrics.gap);
            }
            rowLayout.crossSizeMode = 0;
            for (var item : rows) {
                if (item.isVisible()) {
                    rowLayout.addChild(item);
                }
            }
            outer.addChild(rowLayout.getLayout());
        }

        // Resolve all layouts together and apply their computed bounds
        outer.getLayout().setBounds(x, y, width, height);
    }

    protected final FilterList scrollbar;

    protected final List<GroupRow> rows = new ArrayList<>();

    protected final DelayWidget headerBar;

    public ListPanel(Context context) {
        super(context);
        this.headerBar = new DelayWidget(game);
        this.scrollbar = new FilterList(game, 2);
        addChild(headerBar);
        addChild(scrollbar);
    }
}
