/*
 * Builds a popup from a MenuItem tree. Leaf children that have an id become item widgets laid out
 * in one wrapping flow, and each child with children becomes a SubMenu block: a heading followed
 * by that child's own items. Clicks on any item reach a SubMenuClickHandler, which either opens a
 * nested MenuPopup or closes this popup and passes the item id to the caller's ClickListener.
 * layoutContent relies on the layout cached by scaleWidth or scaleHeight, so one of them must run
 * first.
 */
package lorviDex.menu2;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.container.LayoutWidget;
import lorviDex.layout8.AbstractLayout;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.FlowLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.widget2.LayoutItem;
import lorviDex.panel.ColumnPanel;
import lorviDex.panel.Panel;
import lorviDex.popup.AbstractPopup;
import lorviDex.alignment.Alignment;
import lorviDex.label2.TextLabel;
import lorviDex.theme.Color2;
import lorviDex.ui3.ClickListener;
import lorviDex.ui.UiScale;
import lorviDex.widgets.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * Context popup menu
 *
 */
public final class MenuPopup extends AbstractPopup {

    /**
     * Receives the id of the chosen leaf item; it is handed to nested popups, so deep selections
     * reach the same caller.
     */
    private final ClickListener listener;
    /**
     * Leaf item widgets in menu order; buildLayout places them in the flow.
     */
    private final List<Widget> widgets = new ArrayList<>();
    /**
     * Submenu blocks, stacked below the leaf items by buildLayout.
     */
    private final List<SubMenu> toggleItems = new ArrayList<>();
    private final Panel layout;
    /**
     * Layout from the last sizing pass; it stays null until scaleWidth or scaleHeight runs.
     */
    private AbstractLayout cachedLayout;

    public MenuPopup(final Context context, final MenuItem root, ClickListener listener) {
        super(context);

        layout = new ColumnPanel(context);

        setTitle(root.label);

        this.listener = listener;
        // One handler serves all top-level leaves and indexes root.children, so each widget's slot
        // must be its index in that list.
        SubMenuClickHandler thisMenuClickListener = new SubMenuClickHandler(root.children);

        for (int i = 0; i < root.children.size(); i++) {
            MenuItem menuItem = root.children.get(i);
            if (menuItem.children.size() == 0) {
                // Leaves with id -1 carry no action and are skipped, but slot still uses i, so
                // later items keep their position in root.children.
                if (menuItem.id == -1) {
                    continue;
                }
                MenuItemWidget menuItemSlot = new MenuItemWidget(context, menuItem);
                menuItemSlot.slot = i;
                menuItemSlot.listener = thisMenuClickListener;
                // With a state source, the row switches mode and is bound to that boolean.
                if (menuItem.stateSource != null) {
                    menuItemSlot.setMode(3);
                    menuItemSlot.bindValue(menuItem.stateSource);
                }
                layout.addChild(menuItemSlot);
                widgets.add(menuItemSlot);
            } else {

                // Each submenu gets its own handler over its own children, so its slots index
                // menuItem.children instead.
                SubMenu subMenu = new SubMenu(context, menuItem, new SubMenuClickHandler(menuItem.children));

                layout.addChild(subMenu);
                toggleItems.add(subMenu);
            }
        }

        addChild(layout);
    }

    @Override
    public final float scaleWidth(float totalWidth) {
        // With totalWidth 1000 and buttonSize 100, preferredWidth is min(900, 600) = 600.
        float preferredWidth = Math.min(totalWidth * 0.9f, UiScale.buttonSize * 6);

        // layout pass
        cachedLayout = buildLayout(preferredWidth);
        // A measured width of 0 falls back to the preferred width; otherwise one unit is added to
        // the measured width, capped at the preferred width (a measured 420 gives 421).
        if (cachedLayout.getSize().x > 0) {
            return Math.min(preferredWidth, cachedLayout.getSize().x + 1);
        }

        return preferredWidth;
    }

    @Override
    public final float scaleHeight(float constrainWidth, float totalHeight) {
        // The layout is built only when scaleWidth has not cached one, using the base class width
        // as the constraint.
        float popupWidth = super.scaleWidth(constrainWidth);
        if (cachedLayout == null) {
            cachedLayout = buildLayout(popupWidth);
        }
        return Math.min(totalHeight, cachedLayout.getSize().y + UiScale.spacing * 4);
    }

    private AbstractLayout buildLayout(float width) {
        // Leaf items go into one flow laid out at the given width, then each submenu is measured
        // at that width and stacked below in a column with spacing between blocks.
        LinearLayout main = new FlexLayout(0, UiScale.spacing);
        main.crossSizeMode = 1;

        FlowLayout itemsLayout = new FlowLayout(0);
        itemsLayout.wrapMode = 0;
        itemsLayout.itemSpacing = UiScale.spacing;
        for (Widget widget : widgets) {
            itemsLayout.addChild(widget);
        }
        itemsLayout.layoutLines(width);
        main.addChild(itemsLayout.getLayout());

        // submenus
        for (SubMenu subMenu : toggleItems) {
            subMenu.width = width;
            subMenu.measure();

            LayoutWidget subWidget = subMenu;
            main.addChild(subWidget);
        }
        return main.getLayout();
    }

    @Override
    public final void layoutContent(float x, float y, float width, float height) {
        // The cached layout gets Integer.MAX_VALUE as its height, so only x, y and width come from
        // the popup; the panel gets the real bounds.
        cachedLayout.setBounds(x, y, width, Integer.MAX_VALUE);
        layout.setBounds(x, y, width, height);
    }

    /**
     * Wraps the items under a root with id 0 whose label is the title, so the title becomes the
     * popup heading.
     */
    public static MenuPopup create(Context context, String title, MenuItem[] items, ClickListener listener) {
        MenuItem menu = new MenuItem(0, title);
        menu.addChildren(items);
        return new MenuPopup(context, menu, listener);
    }

    /**
     * Heading label followed by the submenu's items; the label is always child 0 and the items
     * follow in menuItem.children order.
     */
    static final class SubMenu extends BaseWidget {

        private final TextLabel itemView;

        public SubMenu(Context context, MenuItem menuItem, SubMenuClickHandler listener) {
            super(context);

            // Width hint stays -1 until computeLayout measures the block.
            offset.x = -1;

            itemView = new TextLabel(context, menuItem.label, Alignment.LEFT);
            itemView.log(Color2.HEADING);
            addChild(itemView);


            for (int i = 0; i < menuItem.children.size(); i++) {
                MenuItem childItem = menuItem.children.get(i);
                MenuItemWidget menuItemSlot = new MenuItemWidget(context, childItem);
                menuItemSlot.slot = i;
                menuItemSlot.listener = listener;
                addChild(menuItemSlot);
            }
        }

        @Override
        public final LayoutItem computeLayout() {
            FlexLayout main = new FlexLayout(0, UiScale.spacing);
            main.crossSizeMode = 1;
            main.addChild(itemView);

            FlowLayout itemsLayout = new FlowLayout(0);
            itemsLayout.wrapMode = 0;
            itemsLayout.itemSpacing = UiScale.spacing;
            // Starts at 1 to skip the heading label added first.
            for (int i = 1; i < children.size(); i++) {
                itemsLayout.addChild(children.get(i));
            }
            itemsLayout.layoutLines(width);
            main.addChild(itemsLayout.getLayout());

            main.getLayout();
            // Stores the measured item row width and the total block height as the size hint read
            // by the popup's layout.
            offset.x = itemsLayout.getSize().x;
            offset.y = main.getSize().y;
            return main;
        }
    }

    final class SubMenuClickHandler implements ClickListener {

        private final List<MenuItem> children;

        private SubMenuClickHandler(List<MenuItem> children) {
            this.children = children;
        }

        @Override
        public final void onClick(int clickCount) {
            // The argument is used as an index into children, matching the slot given to each
            // widget.
            final MenuItem selectedItem = children.get(clickCount);
            if (!selectedItem.children.isEmpty()) {
                // open sub-menu
                new MenuPopup(context, selectedItem, listener).buildMenu();
                // This popup closes after the nested popup is built, and the nested one keeps the
                // same listener.
                close();
            } else {
                // Closes before notifying, so the listener runs with this popup already closed.
                close();
                // notify parent listener
                listener.onClick(selectedItem.id);
            }
        }
    }
}
