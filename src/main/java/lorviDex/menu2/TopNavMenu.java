/*
 * Top bar that lays out, from left to right, a back area with two titles, an optional status
 * strip, and a row of tab buttons that overflow into a "..." button. The first three children are
 * fixed (title bar, status menu, more button); every child added after them is treated as a
 * ToggleMenuItem tab. layout shows as many tabs as fit and moves the rest into the more button's
 * popup. Title width changes trigger a deferred, coalesced relayout and status visibility changes
 * an immediate one; selections are passed to the MenuActionHandler.
 */
package lorviDex.menu2;

import lorviDex.app.Context;
import lorviDex.click.ClickArea;
import lorviDex.color.ColorParser;
import lorviDex.base.BaseWidget;
import lorviDex.container.VisibilityListener;
import lorviDex.labels.LabelWidget;
import lorviDex.geom.FloatBox;
import lorviDex.geom.Vec2;
import lorviDex.icon.BackArrow;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.all.GroupBatch;
import lorviDex.css.Stylesheet.Declaration;
import lorviDex.css.Stylesheet.Rule;
import lorviDex.task.DeferredAction;
import lorviDex.alignment.Alignment;
import lorviDex.label2.TextLabel;
import lorviDex.label2.TextLabel.BoundsListener;
import lorviDex.theme.Color2;
import lorviDex.icons.Icons;
import lorviDex.ui3.ClickListener;
import lorviDex.ui.UiScale;
import lorviDex.widgets.Widget;

/**
 * Root menu container at the top of screen
 *
 */
public final class TopNavMenu extends BaseWidget
        implements VisibilityListener, MenuListener, BoundsListener {

    /**
     * Back area and titles: a back arrow over a fixed 25 px area and the two labels in a row after
     * it. A click on the back area or across the right label's width goes back.
     */
    public static final class TopNavBar extends BaseWidget implements ClickListener, BoundsListener {
        public final TextLabel leftLabel = new TextLabel(context, "", Alignment.LEFT, 1);
        public final TextLabel rightLabel = new TextLabel(context, "", Alignment.LEFT, 1);
        public final ClickArea titleView = new ClickArea(context);
        public final BackArrow backIcon = new BackArrow(context);
        private final float labelWidth;
        public final LabelWidget background = new LabelWidget(context);
        private final BoundsListener owner;

        public TopNavBar(Context context, TopNavMenu owner) {
            super(context);
            this.owner = owner;
            this.leftLabel.log(Color2.HEADING);

            titleView.clickListener = this;

            addChild(background);
            addChild(titleView);
            addChild(backIcon);
            addChild(leftLabel);
            addChild(rightLabel);

            this.labelWidth = UiScale.px * 25.0f;

            // Label bound changes reach onBoundsChanged, so the owner can relayout when a title's
            // width changes.
            leftLabel.listener = this;
            rightLabel.listener = this;
        }

        @Override
        public final void onBoundsChanged(FloatBox bounds) {
            // offset.x is read before getSize() recomputes it, so this compares the previous width
            // with the new one and forwards only on a change.
            if (offset.x != getSize().x) {
                owner.onBoundsChanged(bounds);
            }
        }

        @Override
        public final Vec2 getSize() {
            // Width is the wider label's text width plus the back area; glyph widths 120 and 90
            // with px 2 give 120 + 50 = 170.
            offset.x = Math.max(leftLabel.glyphLayout.width, rightLabel.glyphLayout.width) + labelWidth;
            return super.getSize();
        }

        @Override
        public final void layout() {
            LinearLayout row =  new FlexLayout(2, 2);
            row.crossSizeMode = 1;
            row.addChild(leftLabel);
            row.addChild(rightLabel);
            // Labels start right after the back area.
            row.getLayout().setBounds(x + labelWidth, y, width, height);
            // The click target covers the back area plus the right label's width.
            titleView.setBounds(x, y, labelWidth + rightLabel.width, height);

            backIcon.anchor = 0.5f;
            backIcon.setBounds(x, y, labelWidth, height);

            background.setBounds(x, y, width, height);
        }

        public final void setLeftLabel(String label) {
            // Null hides the label but keeps its old text.
            if (label == null) {
                leftLabel.setVisible(false);
            } else {
                leftLabel.setText(label);
                leftLabel.setVisible(true);
            }
        }

        public final void setRightLabel(String label) {
            if (label == null) {
                rightLabel.setVisible(false);
            } else {
                rightLabel.setText(label);
                rightLabel.setVisible(true);
            }
        }

        @Override
        public final void onClick(int pointer) {
            context.goBack();
        }
    }

    public final TopNavBar content = new TopNavBar(context, this);
    /**
     * Number of tabs forced into the more menu in addition to those that do not fit; read by
     * layout.
     */
    public int hiddenCount = 0;
    private final ToggleMenuItem moreButton;
    private final MenuListener listener;
    /**
     * Bottom edge of the laid-out content, where draw paints the border line.
     */
    private float contentBottom;
    /**
     * Coalesces deferred relayouts requested by bound changes.
     */
    private boolean relayoutPending = false;

    private float backgroundColor, borderColor;
    private final StatusMenu statusMenu;

    public TopNavMenu(Context context, MenuActionHandler listener) {
        super(context);
        this.listener = listener;

        statusMenu = new StatusMenu(context, this);

        // addItemWithId returns the new child, so the button's item is the "..." entry with id -1,
        // which ToggleMenuItem.onClick treats as a group.
        MenuItem moreMenu = new MenuItem()
                .addItemWithId(-1, "...", Icons.DEFAULT, 0);
        moreButton = new ToggleMenuItem(context, moreMenu, "menu-item");
        // Selections from the overflow popup come back through menuItemSelected.
        moreButton.setSelectionListener(this);
        moreButton.icon.log(Color2.MENU_ICON);

        Rule menu = sharedEffects.stylesheet.getRule("top-nav");

        // The back-area rule colors the titles and the back arrow and styles the title bar
        // background.
        Rule margin = sharedEffects.stylesheet.getRule("top-nav back-area");
        float marginColor = ColorParser.parseColor(margin.style.get("color"));
        content.leftLabel.setTextColor(marginColor);
        content.rightLabel.setTextColor(marginColor);
        content.backIcon.color = marginColor;
        content.background.setStyle(margin.style);

        Declaration decl = menu.style;
        backgroundColor = ColorParser.parseColor(decl.get("background-color"));
        borderColor = ColorParser.parseColor(decl.get("border-color"));

        // Order matters: layout treats the first three children as these fixed widgets and
        // everything after them as tabs.
        addChild(content);
        addChild(statusMenu);
        addChild(moreButton);
    }

    public final void setLeftLabel(String label) {
        content.setLeftLabel(label);
    }

    public final void setRightLabel(String label) {
        content.setRightLabel(label);
    }

    @Override
    public final void onBoundsChanged(FloatBox bounds) {
        // Ignored until layout has given the bar a width; further requests while one is scheduled
        // are dropped.
        if (width > 0) {
            if (relayoutPending) {
                // layout is in progress
                return;
            }
            relayoutPending = true;
            // defer the relayout
            new DeferredAction(() -> {
                layout();
                relayoutPending = false;
            }).schedule();
        }
    }

    @Override
    public final void layout() {
        float tabBottomBorder = UiScale.px * 2;

        float tabBarMarginX = UiScale.spacing * 4;
        DockLayout mainLayout = new DockLayout(tabBarMarginX);

        // A visible status menu shares the left dock slot with the title bar.
        if (statusMenu.isVisible()) {
            LinearLayout leftGroup = new RowLayout(0, 0);
            leftGroup.crossSizeMode = 1;
            leftGroup.addChild(content);
            leftGroup.addChild(statusMenu);
            mainLayout.setLeftChild(leftGroup.getLayout());
        } else {
            mainLayout.setLeftChild(content);
        }

        boolean showMore = false;
        float moreSize = moreButton.getSize().x;

        int fixedItems = 3; // content, status, more
        int overActiveItems = children.size() - fixedItems;
        // Forced-hidden tabs reduce the shown count and always bring in the more button.
        if (hiddenCount > 0) {
            overActiveItems -= hiddenCount;
            showMore = true;
        }
        // With 8 tabs, hiddenCount 0, width 800, title width 200, spacing 10 and a more button 80
        // wide, 560 is available and 640 required, so 560 / 80 - 1 = 6 tabs show plus the more
        // button.
        float availableX = this.width - content.getSize().x - tabBarMarginX;
        float requiredX = moreSize * ((showMore ? 1 : 0) + overActiveItems);
        if (requiredX > availableX) {
            // show more button and make place if necessary
            float numberSpace = availableX / moreSize - 1;
            // One button width is reserved for the more button; a negative result clamps to zero
            // tabs.
            overActiveItems = (int) Math.max(numberSpace, 0);
            showMore = true;
        }

        LinearLayout tabsLayout = new RowLayout(0, 0);
        for (int i = 0; i < overActiveItems; i++) {
            // toggle items
            Widget w = children.get(fixedItems + i);
            w.setVisible(true);
            tabsLayout.addChild(w);
        }

        moreButton.setVisible(showMore);
        // A fresh group item is built on each layout, copying the old item's id, label and
        // priority, so overflow entries do not pile up across relayouts.
        if (showMore) {
            MenuItem item = moreButton.item;
            MenuItem menuWithSub = new MenuItem(item.id, item.label, Icons.DEFAULT, item.priority);
            moreButton.item = menuWithSub;
            // Tabs past the shown count are hidden and their items become the more menu's children
            // in child order; this cast requires every tab to be a ToggleMenuItem.
            for (int i = fixedItems + overActiveItems; i < children.size(); i++) {
                ToggleMenuItem subItem = (ToggleMenuItem) children.get(i);
                subItem.setVisible(false);
                menuWithSub.children.add(subItem.item);
            }
            tabsLayout.addChild(moreButton);
        }

        mainLayout.setRightChild(tabsLayout.getLayout());

        mainLayout.getLayout().setBounds(x, y, width, height - tabBottomBorder);
        // The bottom 2 px stay free for the border drawn in draw.
        contentBottom = y + height - tabBottomBorder;
    }

    @Override
    public final void draw(GroupBatch b, float parentAlpha) {
        // background
        b.setPackedColor(backgroundColor);
        // The background fill is drawn under the children.
        b.draw(shapes, x, y, width, height);

        super.draw(b, parentAlpha);

        // separation from workspace
        b.setPackedColor(borderColor);
        // A 1 px line at contentBottom separates the bar from the workspace below.
        b.draw(shapes, x, contentBottom, width, UiScale.px);
    }

    @Override
    public final void menuItemSelected(int id) {
        listener.menuItemSelected(id);
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        // Status menu visibility changes re-run layout immediately, unlike bound changes.
        layout();
    }
}
