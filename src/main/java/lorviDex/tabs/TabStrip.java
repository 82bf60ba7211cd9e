/*
 * Shows one button per TabItem and ties the buttons to an integer selection property. setTabs
 * stores the array and schedules a TabRebuilder, which disposes and recreates the buttons when the
 * array changed and then restyles them. updateTabs marks each tab whose id or extra id equals the
 * selection and moves the ActiveTabHighlight to it. A click writes the clicked tab's id into the
 * selection, and the selection's change listener calls updateTabs again. buildLayout arranges the
 * buttons and insets them by the highlight's border width.
 */
package lorviDex.tabs;

import lorviDex.app.Context;
import lorviDex.util2.ColorUtils;
import lorviDex.geom.FloatBox;
import lorviDex.geom.Vec2;
import lorviDex.all.GroupBatch;
import lorviDex.label2.IconLabel;
import lorviDex.alignment.Alignment;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.AbstractLayout;
import lorviDex.layout.ColumnLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.PaddedItem;
import lorviDex.layout8.RowLayout;
import lorviDex.widget2.LayoutItem;
import lorviDex.observe.DataListener;
import lorviDex.icons.Icons;
import lorviDex.widgets.Widget;
import lorviDex.css.Stylesheet.Declaration;
import lorviDex.task.DeferredAction;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.widget3.BaseButton;
import lorviDex.widget3.Button;
import lorviDex.widget3.LabelFactory;
import lorviDex.widgets.ListWidget;

public class TabStrip extends ListWidget<Button> implements DataListener, ClickListener {
    
    public final static class TabLabelFactory implements LabelFactory {

        private final TabItem tab;
        
        private TabLabelFactory(TabItem tab) {
            this.tab = tab;
        }
        
        @Override
        public final TextLabel createLabel(Context context,String style) {            
            // An icon label is used only when the tab's title no longer refers to Icons.EMPTY, its
            // default; otherwise the label is centred text.
            if (tab.title != Icons.EMPTY) {                
                IconLabel icon = new IconLabel(context, style, tab.title, 0);
                icon.iconGap = Metrics.unit * 2.0F;
                
                return icon;
            }
            else {
                TextLabel text = new TextLabel(context, style, Alignment.CENTER, 0);
                
                return text;
            }
        }
    }
    
    /**
     * Outlines the active tab with five filled rectangles that reach out to the strip's edges,
     * using the border colour and width from the "active-tab" stylesheet entry.
     */
    public final static class ActiveTabHighlight extends Widget {

        public boolean horizontal = true;
        private Widget activeTab;

        private final float borderColor;
        public final float borderWidth;

        /**
         * Filled in the constructor so the array never holds null; layoutIndicator replaces all
         * five entries.
         */
        private FloatBox[] borderRects = new FloatBox[5];

        public ActiveTabHighlight(Context context) {
            super(context);

            Declaration style = sharedEffects.stylesheet.find("active-tab");
            borderColor = ColorUtils.parseColor(style.get("border-color"));
            borderWidth = Metrics.unit * style.getFloat("border-width");

            for (int i = 0; i < borderRects.length; i++) {
                borderRects[i] = new FloatBox();
            }
        }        

        @Override
        public final boolean touchDown(float x, float y, int pointer) {
            // Touches are not consumed by the highlight.
            return false;
        }

        @Override
        public final void touchDragged(float x, float y) {}

        @Override
        public final void touchUp(float x, float y, int pointer) {}

        @Override
        public final void dispose() {}

        public final void setActiveTab(Widget tab) {
            this.activeTab = tab;
            // Lays out at once, so the rectangles follow the new tab without waiting for a layout
            // pass.
            layoutIndicator();
        }

        @Override
        public final void layout() {
            layoutIndicator();
        }

        private void layoutIndicator() {

            if (activeTab == null)
                return;

            final float halfBorder = borderWidth * 0.5F;
            
            if (horizontal) {
                // With height 40 and borderWidth 2, yOffset is 36, so the two side bars lie at y +
                // 36: one from the strip's x to the tab's x, the other from the tab's far edge to
                // the strip's far edge.
                final float yOffset = (height - borderWidth*2.0F);
                
                final float leftBarWidth = activeTab.x - x;
                final float topOfBars = y + yOffset;
                
                borderRects[0] = new FloatBox(x, y + yOffset, leftBarWidth, borderWidth); //left bar

                final float rightBarX = activeTab.x + activeTab.width;
                final float rightBarWidth = x + width - rightBarX;

                borderRects[1] = new FloatBox(rightBarX, y + yOffset, rightBarWidth, borderWidth); //right bar

                // The two vertical pieces start one border before the tab's y and end one border
                // past topOfBars; rectangle 3 runs across the tab's width at that starting y,
                // joining them.
                final float bottomBarY = activeTab.y - borderWidth;
                final float vertHeight = (topOfBars - activeTab.y + (borderWidth*2.0F));

                borderRects[2] = new FloatBox(activeTab.x - borderWidth, bottomBarY, borderWidth, vertHeight); //left
                borderRects[3] = new FloatBox(activeTab.x, bottomBarY, activeTab.width, borderWidth);
                borderRects[4] = new FloatBox(activeTab.x + activeTab.width, bottomBarY, borderWidth, vertHeight); //right
            }
            else {
                // At x plus the tab width, rectangle 0 runs from the strip's y to half a border
                // past the tab's y, and rectangle 1 runs from half a border before the tab's far
                // edge to the strip's far edge; rectangles 2 to 4 lie along the tab's near edge,
                // its far edge and its x side.
                final float leftBarHeight = activeTab.y - y + halfBorder;
                final float leftBarX = x + activeTab.width;
                
                borderRects[0] = new FloatBox(x + activeTab.width, y, borderWidth, leftBarHeight);

                final float rightBarY = activeTab.y + activeTab.height - halfBorder;
                final float rightBarHeight =  y + height - rightBarY;

                borderRects[1] = new FloatBox(leftBarX, rightBarY, borderWidth, rightBarHeight);
                borderRects[2] = new FloatBox(activeTab.x, activeTab.y, activeTab.width, borderWidth);
                borderRects[3] = new FloatBox(activeTab.x, activeTab.y + activeTab.height - halfBorder, activeTab.width, borderWidth);
                borderRects[4] = new FloatBox(activeTab.x, activeTab.y, borderWidth, activeTab.height); //left
            }

            // Every rectangle is snapped to whole numbers after it is built.
            for (FloatBox box : borderRects) {
                box.x = Math.round(box.x);
                box.y = Math.round(box.y);
                box.width = Math.round(box.width);
                box.height = Math.round(box.height);
            }
        }

        @Override
        public final void draw(GroupBatch batch, float alpha) {
            
            // Nothing is drawn until an active tab has been set.
            if (activeTab == null)
                return;

            batch.setPackedColor(borderColor);
            for (int i = 0; i < borderRects.length; i++) {
                FloatBox rect = borderRects[i];
                batch.draw(shapes, rect.x, rect.y, rect.width, rect.height);
            }
        }
    }

    /**
     * When true, buildLayout stacks rows of tabs in a ColumnLayout and may wrap them into rows of
     * eight; when false, the tabs go in one ColumnLayout inside a RowLayout.
     */
    public boolean vertical = true;

    lorviDex.observe.Property<Integer> selection;

    /**
     * tabs is the array most recently given to setTabs, and clicks and updateTabs read it;
     * builtTabs is the array the current buttons were made from.
     */
    TabItem[] tabs;    
    TabItem[] builtTabs;
    public TabItem selectedTab;
    public final ActiveTabHighlight indicator;
    
    public TabStrip(Context context) {
        super(context);
        
        indicator = new ActiveTabHighlight(game);
    }

    public TabStrip(Context context, TabItem[] tabs) {
        this(context);
        setTabs(tabs);
    }
    
    public final boolean hasTabs() {
        // Counts buttons, not tab items, so it stays false until a TabRebuilder has built them.
        return !items.isEmpty();
    }
    
    public final void setTabs(TabItem[] tabs) {

        // The tab array changes at once, but the buttons change only when the rebuilder runs;
        // until then updateTabs skips any call where the counts differ.
        this.tabs = tabs;

        final DeferredAction tabBuilder = new DeferredAction(new TabRebuilder(tabs, this));
        tabBuilder.schedule();
    }

    /**
     * setTabs must come first, because updateTabs reads tabs.length.
     */
    public final void setSelection(lorviDex.observe.Property<Integer> selection) {
        this.selection = selection;
        selection.addListener(this);
        
         updateTabs();
    }

    @Override
    public final void dispose() {
        super.dispose();

        if (selection != null)
            selection.removeListener(this);
    }

    @Override
    public final Vec2 getSize() {
        // Builds a whole new layout tree on each call, only to measure it.
        final LayoutItem root = buildLayout();
        return root.getSize();
    }

    @Override
    public void onClick(int position) {
        
        // The position is the button's clickId, which updateTabs sets to its index. The tab's id,
        // not the index, is written to the selection, with this strip as the origin.
        if (selection == null)
            return;
        
        TabItem item = tabs[position];
        selection.setValue(item.id, this);
    }

    protected int getSelectedIndex() {
        // Without a selection, a tab with id 0 or with 0 among its extra ids counts as selected.
        if (selection == null)
            return 0;
        else
            return selection.getValue().intValue();
    }

    private void updateTabs() {
        // Skips while the button count differs from the tab array, as it does between setTabs and
        // the rebuild.
        if (items.size() != tabs.length) return;
        int selected = getSelectedIndex();

        for (int i = 0; i < tabs.length; i++) {

            final TabItem item = tabs[i];
            final Button button = items.get(i);
            final BaseButton baseButton = button;
            // Every button gets its own index as the id its clicks report.
            button.clickId = i;
            
            final boolean isSelected = isTabSelected(item, selected);
            baseButton.applyEnabledStyle(isSelected);

            // If several tabs match, the last match becomes selectedTab and keeps the highlight.
            if (isSelected) {
                selectedTab = item;
                indicator.setActiveTab(baseButton);
            }
        }
    }
    
    protected boolean isTabSelected(TabItem tab, int selected) {
        // A tab with id 3 and extraIds {5, 6} counts as selected for 3, 5 or 6.
        if (tab.id == selected)
            return true;
        else {
            if (tab.extraIds == null)
                return false;
            
            for (int i = 0; i < tab.extraIds.length; i++) {
                if (tab.extraIds[i] == selected)
                    return true;
            }
            
            return false;
        }
    }
    
    @Override
    public final void setBounds(float x, float y, float width, float height) {
        super.setBounds(x, y, width, height);
        // The highlight covers the whole strip, so its side bars can reach the strip's edges.
        indicator.setBounds(x, y, width, height);
    }

    @Override
    public final LayoutItem buildLayout() {
        LinearLayout tabsPanel;

        int columns = 1;

        int itemsPerColumn = items.size();

        if (vertical) {
            
            final float maxTabSize = Metrics.minUnit * 0.5F;

            tabsPanel = new ColumnLayout(0, Metrics.fullSize);
            tabsPanel.crossSizeMode = 1;

            final float tabWidth = width / itemsPerColumn;

            // too narrow for one row: wrap into rows of eight
            if (tabWidth < maxTabSize) {
                columns = (int) Math.ceil(items.size() / 8.0);
                itemsPerColumn = 8;
            }
        }
        else {
            tabsPanel = new RowLayout(0, Metrics.fullSize);
            tabsPanel.crossSizeMode = 1;
        }

        int item = 0;

        for (int col = 0; col < columns; col++) {

            LinearLayout colTabs;

            if (vertical) {
        	colTabs = new RowLayout(2, Metrics.fullSize);
            }
            else {
        	colTabs = new ColumnLayout(0, Metrics.fullSize);
            }

            for (int i = 0; i < itemsPerColumn; i++) {
                Button tab = items.get(item++);
                colTabs.addChild(tab);

                if (item >= items.size())
                    break;
            }

            colTabs.getLayout();

            // In vertical mode each row of tabs gets the fixed Metrics.rowHeight.
            if (vertical)
                colTabs.setHeight(Metrics.rowHeight);

            tabsPanel.addChild(colTabs);
        }

        final AbstractLayout layout;
        
        final float interactiveBound = indicator.borderWidth;
        
        tabsPanel.getLayout();

        if (vertical)
            tabsPanel.setWidth(-1);
        else
            tabsPanel.setHeight(-1);

        // The buttons are inset by the highlight's borderWidth, and one more borderWidth is then
        // added along the stacking direction: to the height when vertical, to the width otherwise.
        layout = new PaddedItem(tabsPanel).setPadding(interactiveBound).getLayout();

        if (vertical) {
            layout.setHeight(layout.getSize().y + interactiveBound);
        }
        else {
            layout.setWidth(layout.getSize().x + interactiveBound);
        }

        return layout;
    }

    @Override
    public final void draw(GroupBatch batch, float alpha) {        
        super.draw(batch, alpha);
        // The highlight is drawn after the buttons, so it paints over them.
        indicator.draw(batch, alpha);
    }

    /**
     * Runs later through DeferredAction and replaces the buttons when the tab array changed;
     * otherwise the existing buttons are restyled.
     */
    final class TabRebuilder implements Runnable {

        private final TabItem[] newTabs;
        private final ClickListener listener;

        TabRebuilder(TabItem[] newTabs, TabStrip listener) {
            this.newTabs = newTabs;
            this.listener = listener;
        }

        @Override
        public final void run() {

            // Rebuilds when the count changed or the buttons were built from a different array.
            final boolean rebuild = items.size() != newTabs.length || builtTabs != newTabs;

            // Passing the same array again with the same count skips this block and only restyles
            // the existing buttons.
            if (rebuild) {

                // The old buttons are disposed before the list is cleared, so none are left
                // undisposed.
                for (Button tab : items) {
                    tab.dispose();
                }

                items.clear();
                builtTabs = newTabs;

                for (TabItem tabItem : newTabs) {
                    final String style = "tab";

                    Button button = new Button(game, "", style, new TabLabelFactory(tabItem));

                    if (tabItem.label != null) {
                        button.setLabelText(tabItem.label);
                    } else {
                        // A tab with no fixed label has its button listen to the tab's label
                        // property.
                        button.addListener(tabItem.labelSource);
                    }

                    // Every button reports its clicks to the strip that scheduled this rebuild.
                    button.clickListener = listener;

                    addChild(button);
                }
            }

            updateTabs();

            // Layout runs again only after a rebuild, and only once the strip has a size.
            if (width > 0 && height > 0 && rebuild)
                layout();
        }
    }

    @Override
    public void dataChanged(Object newValue, Object origin) {

        // The new value must be an Integer or the cast throws; it is not used further, because
        // updateTabs reads the selection itself.
        Integer value = (Integer) newValue;

        updateTabs();
    }
}
