/*
 * Shows one entry of the console's strip filter array, picked by an index that comes from saved
 * state or from the first page argument. On show the index is checked against the array and the
 * entry's name becomes the title. A panel with one tab per entry is built if none exists, and its
 * transport view is then bound to the chosen entry. Hiding disposes the panel, so the next show
 * rebuilds it.
 */
package lorviDex.plyview;

import lorviDex.app.Context;
import lorviDex.devson.DevsonObject;
import lorviDex.page.PageContext;
import lorviDex.pages.ViewPage;
import lorviDex.panels.ControlPanel;
import lorviDex.player.PlyEntry;
import lorviDex.tabs.TabItem;
import lorviDex.transport.TransportView;

public class PlyPage extends ViewPage
{
    protected PlyEntry selected;
    private PlyPanel panel;
    /**
     * Index into console.stripFilters; it starts at 0 and is only range-checked in onShow.
     */
    private int plyIndex = 0;

    public PlyPage(PageContext ctx)
    {
        super(ctx, 67);
    }

    @Override
    public final void restoreState(DevsonObject state)
    {
        this.plyIndex = state.getInt("plyIdx", 0);
    }

    @Override
    public final void saveState(DevsonObject state)
    {
        state.putInt("plyIdx", this.plyIndex);
    }

    @Override
    public final void onArgs(int... parameters)
    {
        // Extra arguments are ignored, and an empty call keeps the current index.
        if (parameters.length > 0)
        {
            this.plyIndex = parameters[0];
        }
    }

    @Override
    public final void onShow()
    {
        PlyEntry[] plys = console.stripFilters;

        // This covers an empty array too: with zero entries any index fails and the page closes.
        if (this.plyIndex < 0 || this.plyIndex >= plys.length)
        {
            screen.close();
            return;
        }

        this.selected = plys[this.plyIndex];

        screen.setTitle(this.selected.getName());
        screen.setSubtitle((String) null);

        if (this.panel == null)
        {
            TabItem[] tabItemArr = new TabItem[plys.length];

            for (int i = 0; i < plys.length; i++)
            {
                PlyEntry ent = plys[i];
                // Each tab stores its own position under plyIdx, the same key saveState uses, and
                // carries the same number the page passes to its constructor.
                tabItemArr[i] = new TabItem(67, ent.getName()).addAttribute("plyIdx", i);
            }

            this.panel = new PlyPanel(screen, tabItemArr);
        }

        this.panel.boundsView.bindTransport(this.selected);

        screen.setContent(this.panel);
    }

    @Override
    public final void onHide()
    {
        if (this.panel != null)
        {
            this.panel.dispose();
            this.panel = null;
        }
    }

    static final class PlyPanel extends ControlPanel
    {
        final TransportView boundsView = new TransportView(this.context);

        PlyPanel(Context ctx, TabItem[] tabItems)
        {
            super(ctx, tabItems);

            this.addChild(boundsView);
        }

        @Override
        public final void layoutContent(float fx, float fy, float fw, float fh)
        {
            this.boundsView.setBounds(fx, fy, fw, fh);
        }
    }
}
