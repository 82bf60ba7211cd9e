package lorviDex.lists;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.ui3.Metrics;
import lorviDex.ui3.SelectListener;
import lorviDex.ui3.ValueListener;
import lorviDex.widget2.LayoutItem;
import lorviDex.widget3.Button;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists with a header.
 */
public final class ListHolder {

    private ListHolder() {
    }

    /**
     * A list under a header with one row per item: the item's name, which selects the row, and a
     * check button, which changes the row's value. Each tells its listener the row's index and
     * item.
     */
    public static final class CheckList<T> extends BaseWidget {
        /** The header above the rows. */
        public final TextLabel header;
        private final List<Button> names = new ArrayList<>();
        private final List<Button> checks = new ArrayList<>();

        public CheckList(Context context, List<T> items, SelectListener<T> selectListener,
                         ValueListener<T> valueListener) {
            super(context);
            header = new TextLabel(context, "");
            addChild(header);
            // items is read once here. Later changes to the list add or remove no rows.
            for (int i = 0; i < items.size(); i++) {
                // These are per-row copies, so each listener captures its own row's index and
                // item.
                final int index = i;
                final T item = items.get(i);
                // The button id is the row index. The listeners ignore the id and use the captured
                // index instead.
                Button name = new Button(context, String.valueOf(item), i);
                name.clickListener = id -> selectListener.onSelect(index, item);
                Button check = new Button(context, "\u2713", i);
                check.clickListener = id -> valueListener.onValue(index, item);
                // names and checks grow together, so the same position in both lists is always the
                // same row.
                names.add(name);
                checks.add(check);
                addChild(name);
                addChild(check);
            }
        }

        @Override
        public LayoutItem buildLayout() {
            LinearLayout column = new FlexLayout(0, Metrics.gap);
            column.add(header);
            // A name and its check are placed side by side by position. Both lists have one entry
            // per item.
            for (int i = 0; i < names.size(); i++) {
                LinearLayout row = new RowLayout(0, Metrics.gap);
                row.add(names.get(i));
                row.add(checks.get(i));
                column.add(row.build());
            }
            return column.build();
        }
    }
}
