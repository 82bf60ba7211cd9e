/*
 * Table row that shows one text label per column except the last, which holds the action buttons
 * for the row's item. Label cells are rebound to the column properties on each update. A click on
 * an action calls the row listener's onItemChanged with the action id and the current item, and a
 * long click calls onItemAdded. When the actions column gets too narrow, the buttons collapse into
 * one menu button that opens a popup of the enabled actions.
 */
package lorviDex.rowviews;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.observe.Property;
import lorviDex.alignment.Alignment;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.PaddedItem;
import lorviDex.layout8.RowLayout;
import lorviDex.menu2.MenuItem;
import lorviDex.menu2.MenuPopup;
import lorviDex.rows.RowListener;
import lorviDex.theme.Color2;
import lorviDex.icons.Icons;
import lorviDex.table.Column;
import lorviDex.table.TableRow;
import lorviDex.toggle.ToggleRow;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.LongClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.widgets.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * ActionPanel
 *
 */
public class ActionPanel<P> extends TableRow<Widget, P> {

    protected final ActionButtons actions;

    /**
     * Read when a click happens, so it must be set before the user can click; the item is read at
     * that moment too, so clicks report the item from the latest update.
     */
    public RowListener<P> listener;



    public ActionPanel(Context ac, int width, Column[] cols, MenuItem[] actionLabels) {
        super(ac, width);

        // The labels are added first, so cell i is the label for column i and the actions widget
        // comes after them.
        for (int i = 0; i < cols.length - 1; i++) {
            addWidget(new TextLabel(ac, "", Alignment.LEFT, 2));
        }

        actions = new ActionButtons(ac, actionLabels);
        addWidget(actions);

        actions.clickListener = id -> listener.onItemChanged(id, item);
        actions.longClickListener = position -> listener.onItemAdded(position, item);
    }


    public static Column createActionsColumn(MenuItem[] actionLabels, float colWeight) {
        Column actionsCol = new Column("Actions", false, colWeight);

        // reserve space for the biggest state of action column
        actionsCol.minWidth = Metrics.rowHeight * .5f;
        // With a row height of 40 and three actions, minWidth is 20 and maxWidth is 108.
        actionsCol.maxWidth = Metrics.rowHeight * .9f * actionLabels.length;

        return actionsCol;
    }


    @Override
    public void update(Property<String>[] columns, P item) {
        super.update(columns, item);

        // The last column is the actions column and gets no text binding; the instanceof check
        // leaves any other widget unbound.
        for (int i = 0; i < columns.length - 1; i++) {
            Widget w = cells.get(i);
            if (w instanceof TextLabel) {
                ((TextLabel) w).bindText(columns[i]);
            }
        }
    }


    /**
     * When set, the uncollapsed layout shows only buttons that report themselves as selected.
     */
    public final void enableSelectionMode() {
        actions.selectedOnly = true;
    }



    /**
     * ActionButtons
     *
     * Draw column based on width, and collapse the buttons into one menu button
     * when there is not enough space for them
     */
    public static final class ActionButtons extends BaseWidget implements ClickListener, LongClickListener {

        private final MenuItem[] actions;
        /**
         * True while the buttons are collapsed into the first one acting as a menu button.
         */
        private       boolean    expanded;

        public ClickListener     clickListener;
        LongClickListener        longClickListener;

        boolean selectedOnly;

        public final List<ToggleRow>  items   = new ArrayList<>();
        /**
         * enabled[i] tracks whether actions[i] and items.get(i) may be shown; every entry starts
         * true.
         */
        public final boolean[]        enabled;


        public ActionButtons(Context ac, MenuItem[] actions) {
            super(ac);

            expanded     = false;
            this.actions = actions;
            enabled      = new boolean[actions.length];

            for (int i = 0; i < actions.length; i++) {
                MenuItem action = actions[i];
                enabled[i] = true;
                ToggleRow item = new ToggleRow(ac, action.style, action.label);

                item.label.setTextColor(Color2.SECONDARY);
                item.setHeight(Metrics.rowHeight * .8f);

                item.listener = this;
                // The button reports the action's id, not its index, through onClick.
                item.slot = action.id;
                if (action.checked) item.setListener(this);

                addWidget(item);
                items.add(item);
            }
        }


        /**
         * Matches by action id and changes only the first match; an unknown id changes nothing.
         */
        public final void setChecked(int id, boolean checked) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).slot == id) {
                    items.get(i).setVisible(checked);
                    enabled[i] = checked;
                    break;
                }
            }
        }


        @Override
        public final void layout() {
            // Collapses when each of several buttons would get less than half a row height: width
            // 50 with three buttons and row height 40 gives about 16.7, which is below 20. The
            // state is switched only when it differs.
            if (items.size() > 1) {
                float space = width / items.size();

                if (space < Metrics.rowHeight * .5f) {
                    if (!expanded) setExpanded(true);
                } else {
                    if (expanded) setExpanded(false);
                }
            }

            LinearLayout menuRow = new RowLayout(2, Metrics.spacing);
            // While collapsed, only the first button is laid out.
            if (expanded) {
                menuRow.addChild(items.get(0));
            } else {
                for (Widget item : items) {
                    if (!selectedOnly || item.isSelected()) {
                        menuRow.addChild(item);
                    }
                }
            }

            new PaddedItem(menuRow.getLayout()).getLayout().setBounds(x, y, width, height);
        }


        /**
         * Refuses to collapse when at most one action is enabled.
         */
        private void setExpanded(boolean expanded) {
            int numEnabled = 0;
            for (boolean b : enabled) if (b) numEnabled++;
            if (numEnabled <= 1) {
                expanded = false;
            }

            this.expanded = expanded;

            // Buttons after the first are hidden while collapsed and otherwise shown according to
            // their enabled flag.
            for (int i = 1; i < items.size(); i++) {
                if (expanded) items.get(i).setVisible(false);
                else          items.get(i).setVisible(enabled[i]);
            }

            // While collapsed, the first button shows the more icon labelled "..."; otherwise it
            // gets the style and label of actions[0] back.
            if (expanded) {
                items.get(0).toggle.setStyle(Icons.MORE);
                items.get(0).setLabelText("...");

            } else {
                items.get(0).toggle.setStyle(actions[0].style);
                items.get(0).setLabelText(actions[0].label);
            }
        }


        @Override
        public final void onClick(int id) {
            // While collapsed, any click opens a popup of the enabled actions, and the chosen id
            // goes to clickListener.
            if (expanded) {
                List<MenuItem> menuItems = new ArrayList<>();
                for (int i = 0; i < actions.length; i++) {
                    if (enabled[i]) menuItems.add(actions[i]);
                }

                MenuPopup.create(context, "Actions", menuItems.toArray(new MenuItem[0]),
                        selectedId -> {
                            if (clickListener != null) {
                                clickListener.onClick(selectedId);
                            }
                        }
                ).buildMenu();

            } else if (clickListener != null) {
                clickListener.onClick(id);
            }
        }


        /**
         * While collapsed, a long click opens the same popup as a click.
         */
        @Override public final void onLongClick(int id) {
            if (expanded) {
                onClick(id);

            } else if (longClickListener != null) {
                longClickListener.onLongClick(id);
            }
        }

    }

}
