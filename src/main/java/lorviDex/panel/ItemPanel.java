package lorviDex.panel;

import lorviDex.app.Context;
import lorviDex.panels.ControlPanel;
import lorviDex.tabs.TabItem;

/**
 * The content of a page that belongs to a group of pages: the group's pages stand as tabs beside
 * the content (see {@link ControlPanel}), and the subclass places its own widgets in the box the
 * tabs leave free.
 */
public abstract class ItemPanel extends ControlPanel {

    protected ItemPanel(Context screen, TabItem[] menuItems) {
        super(screen, menuItems);
    }

    /**
     * Final, so a subclass always places its widgets through layout, which gets the box
     * ControlPanel left free beside the tabs.
     */
    @Override
    public final void layoutContent(float x, float y, float width, float height) {
        layout(x, y, width, height);
    }

    /** Places the widgets of the panel in the box beside the tabs. */
    @Override
    public abstract void layout(float x, float y, float width, float height);
}
