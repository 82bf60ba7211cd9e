package lorviDex.purchase;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.label2.TextLabel;
import lorviDex.observe.Property;
import lorviDex.page.PageContext;
import lorviDex.pages.ViewPage;
import lorviDex.rows.Row;
import lorviDex.rows.RowList;
import lorviDex.rows.RowListener;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.widget3.Button;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of products to pick from: a filter bar with its text field above a list of rows, one
 * button per row showing the row's cells. Tapping a row tells the listener (action 0, the row's
 * item).
 */
public final class ProductPage extends ViewPage {
    /** Told which row was tapped; may be null. */
    public RowListener listener;
    /** The bar above the list, holding the filter. */
    public final TextLabel filterBar;
    /** The text the rows are filtered by. */
    public final TextLabel filterField;
    /** The rows of the page. */
    public final RowView items;

    private final Content content;

    /**
     * The context is the page context of the page that opens this one (the owner), which is told
     * of taps until another listener is set.
     */
    public ProductPage(Context context, Object owner) {
        super((PageContext) context, -1);
        // An owner that is not a RowListener leaves listener null, so taps are dropped until one
        // is set.
        if (owner instanceof RowListener) {
            listener = (RowListener) owner;
        }
        filterBar = new TextLabel(context, "Filter");
        filterField = new TextLabel(context, "");
        items = new RowView(context);
        content = new Content(context);
    }

    @Override
    public void onEnter() {
        // The same content widget is shown on every enter.
        context.setContent(content);
    }

    /** The rows as buttons, one above the other. */
    public final class RowView extends BaseWidget implements ClickListener {
        private final List<Object> values = new ArrayList<>();
        private final List<Button> buttons = new ArrayList<>();

        RowView(Context context) {
            super(context);
        }

        /** Shows the rows: one button per row, its text the row's cells one per line. */
        public void setRows(RowList<?> rows) {
            // Old buttons are removed and disposed first, so repeated calls do not stack rows.
            for (Button button : buttons) {
                removeChild(button);
                button.dispose();
            }
            buttons.clear();
            values.clear();
            for (Row<?> row : rows) {
                StringBuilder text = new StringBuilder();
                // A row without cells gets a button with empty text.
                if (row.cells != null) {
                    for (Property<String> cell : row.cells) {
                        if (text.length() > 0) {
                            text.append('\n');
                        }
                        text.append(cell.getValue());
                    }
                }
                // The button's index is its row's position in values, which onClick uses to find
                // the row's item.
                Button button = new Button(context, text.toString(), values.size());
                button.listener = this;
                values.add(row.value);
                buttons.add(button);
                addChild(button);
            }
            refreshLayout();
        }

        @Override
        public void onClick(int index) {
            // With no listener or an index out of range, the tap is ignored.
            if (listener != null && index >= 0 && index < values.size()) {
                listener.onItemChanged(0, values.get(index));
            }
        }

        @Override
        public void layoutChildren() {
            // Buttons stack from the top at a fixed row height plus spacing; they are placed even
            // past the widget's height.
            float top = y;
            for (Button button : buttons) {
                button.setBounds(x, top, width, Metrics.rowHeight);
                top += Metrics.rowHeight + Metrics.spacing;
            }
        }
    }

    /** The filter bar and field above the rows. */
    private final class Content extends BaseWidget {
        Content(Context context) {
            super(context);
            addChild(filterBar);
            addChild(filterField);
            addChild(items);
        }

        @Override
        public void layoutChildren() {
            float top = y;
            // The bar and the field each take half a row height, and only when they are visible.
            float bar = Metrics.rowHeight * 0.5f;
            if (filterBar.isVisible()) {
                filterBar.setBounds(x, top, width, bar);
                top += bar;
            }
            if (filterField.isVisible()) {
                filterField.setBounds(x, top, width, bar);
                top += bar;
            }
            // The rows get the remaining height, which is height minus one row height when both
            // bars are visible.
            items.setBounds(x, top, width, y + height - top);
        }
    }
}
