package lorviDex.effectpanels;

import lorviDex.app.Context;
import lorviDex.effect.EffectNode;
import lorviDex.layout.Layout;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.cells.InputCell;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;
import lorviDex.widget3.BindableButton;
import lorviDex.widgets.Widget;

/**
 * The panel of an effect made of several child panels, one per part of the effect. Without tab
 * titles the child panels stand side by side; with titles a row of tab buttons (one per child
 * panel, in the order of {@link #getChildPanels()}) picks the one child panel shown.
 */
public abstract class GroupPanel extends Layout {
    /** One tab button per title, or none when the child panels stand side by side. */
    private final BindableButton[] tabs;
    /** Index of the child panel shown while there are tabs. */
    private int selected;

    protected GroupPanel(Context context) {
        // With no titles there are no tabs, and the child panels stand side by side.
        this(context, new String[0]);
    }

    protected GroupPanel(Context context, String[] titles) {
        super(context);
        // The tab count is fixed here for the panel's life, so a panel never switches between the
        // tabbed and side-by-side forms.
        tabs = new BindableButton[titles.length];
        for (int i = 0; i < titles.length; i++) {
            BindableButton tab = new BindableButton(context, titles[i]);
            tab.setToggle(true);
            // Tab i stands for child panel i, in the order of getChildPanels().
            tab.setSlot(i);
            tab.listener = this::select;
            // Only the first tab starts on, matching the initial selected index of 0.
            tab.applyValue(i == 0);
            tabs[i] = tab;
            addWidget(tab);
        }
    }

    /** The child panels, in the order they are shown (and of the tab titles). */
    protected abstract Widget[] getChildPanels();

    /** Binds the child panels to the parts of the effect. */
    public abstract void bindEffect(EffectNode<?> effectNode, InputCell paramState, int index, ConsoleBase<?> console);

    /** Shows the child panel with the given index; only used while there are tabs. */
    public final void select(int index) {
        // Out-of-range indices are ignored, as is every index when there are no tabs, so selected
        // always stays a valid tab index.
        if (index < 0 || index >= tabs.length) {
            return;
        }
        selected = index;
        // After a pick exactly one tab is on and all others are off.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].applyValue(i == index);
        }
        // The shown child panel changes only when the layout is rebuilt.
        refreshLayout();
    }

    @Override
    public LayoutItem createLayout() {
        // Child panels past the last tab can never be selected, so they are never shown in the
        // tabbed form.
        Widget[] panels = getChildPanels();
        if (tabs.length == 0) {
            RowLayout row = new RowLayout(0, Metrics.gap);
            for (Widget panel : panels) {
                // Side by side, every child panel is shown.
                panel.setVisible(true);
                row.add(panel);
            }
            return row.build();
        }
        FlexLayout column = new FlexLayout(0, Metrics.gap);
        RowLayout tabRow = new RowLayout(0, Metrics.gap);
        for (BindableButton tab : tabs) {
            tabRow.add(tab);
        }
        column.add(tabRow.build());
        for (int i = 0; i < panels.length; i++) {
            // Hidden panels are neither drawn nor take input.
            panels[i].setVisible(i == selected);
            // Only the selected panel takes space in the column, below the tab row.
            if (i == selected) {
                column.add(panels[i]);
            }
        }
        return column.getLayout();
    }
}
