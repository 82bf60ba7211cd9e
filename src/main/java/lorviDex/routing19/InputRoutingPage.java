/*
 * Routing page that lists, for one input slot, every visible channel that has a binding with a
 * start at that slot, and builds a label per channel beside the selection grid. Its state is the
 * slot number, saved as srcId. onShow needs the console's route config and builds the panel once
 * per show cycle, with tabs from the host's node factory. It then refills the grid actions and
 * labels and hands over to RoutingPage.onShow to push the lock state. onHide releases the panel.
 */
package lorviDex.routing19;

import lorviDex.binding7.Binding;
import lorviDex.binding7.Row;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.TableModel;
import lorviDex.binding7.Track;
import lorviDex.routing.BusRouteConfig;
import lorviDex.channel5.Channel;
import lorviDex.base.BaseWidget;
import lorviDex.app.Context;
import lorviDex.devson.DevsonObject;
import lorviDex.label2.RouteRow;
import lorviDex.label2.TextLabel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.page.PageContext;
import lorviDex.routing.RoutingHost;
import lorviDex.selection3.RoutingEntry;
import lorviDex.selection3.RoutingTable;
import lorviDex.selection3.SelectionGrid;
import lorviDex.tabs.TabItem;
import lorviDex.ui3.BooleanCallbackC;
import lorviDex.ui3.CheckListener;

import java.util.ArrayList;
import java.util.List;

public final class InputRoutingPage extends RoutingPage<RoutingPage.RoutingPanel<InputRoutingPage.InputRoutingRow>>
{

    private int sourceId;

    public InputRoutingPage(PageContext ctx)
    {
        super(ctx, 29);
        this.sourceId = 0;
    }

    @Override
    public final void restoreState(DevsonObject state)
    {
        // A missing srcId keeps the current value, which is 0 on a fresh page.
        this.sourceId = state.getInt("srcId", this.sourceId);
    }

    @Override
    public final void saveState(DevsonObject state)
    {
        state.putInt("srcId", this.sourceId);
    }

    @Override
    public final void onShow()
    {
        this.screen.setTitle("Routing");

        TableModel tableModel;

        // Without a route config the page closes; InputRoutingRow's constructor also relies on
        // this call returning non-null.
        if ((tableModel = this.console.createRouteConfig()) == null)
        {
            this.screen.close();
            return;
        }

        if (this.content == null)
        {
            List<TabItem> menuItems = ((RoutingHost) this.host).nodeFactory.buildConnections(tableModel, this.console);

            this.content = new RoutingPanel<>(screen, new InputRoutingRow(screen, console, this.sourceId),
                    menuItems.toArray(new TabItem[0]));
        }

        TabItem menuItem;
        // The selected tab's label becomes the subtitle; with no tab selected, the fallback is
        // Input.
        if ((menuItem = this.content.getMenuItem()) != null)
        {
            this.screen.setSubtitle(menuItem.label);
        }
        else
        {
            this.screen.setSubtitle("Input");
        }

        InputRoutingRow row = ((RoutingPanel<InputRoutingRow>) this.content).content;

        List<BusRouteConfig> routes = row.model.model.getBuses();

        var list = new ArrayList<RoutingEntry>();

        // Collects one Track per accepted channel, in the same order as list, so label i below
        // matches grid action i.
        Row<Track> trackRow = new Row<>("", 0);

        for (BusRouteConfig followerRC : routes)
        {
            for (Channel chData : row.model.createPresenter(followerRC))
            {
                if (!chData.isVisible())
                {
                    continue;
                }

                Binding[] inBindings = chData.config.getBindings();

                Binding b;
                // The slot must lie inside the channel's binding array and its binding must have a
                // start. For example, with index 4 and three bindings the channel is skipped.
                if (row.index >= inBindings.length
                        || (b = inBindings[row.index]).getStart() == null)
                {
                    continue;
                }

                list.add(new RoutingEntry(chData, b));
                Track track = new Track(0);
                track.source = chData;
                trackRow.cells.add(track);
            }
        }

        SelectionGrid sg = row.widget;

        // The tab count follows the number of accepted channels and is set before the actions.
        sg.tabs.count = list.size();
        row.widget.setActions(list);

        RoutingTable rt = sg.labelBar;
        // The label bar is released and emptied so labels from the previous show don't stay next
        // to the new entries.
        rt.release();
        rt.entries.clear();

        for (Track t : trackRow.cells)
        {
            // Tracks with a source get a RouteRow bound to the track; any other track gets a text
            // label showing its display name.
            if (t.source != null)
            {
                RouteRow rowLabel = new RouteRow(rt.ctx);
                rowLabel.setTrack(t);
                rt.entries.add(rowLabel);
            }
            else
            {
                TextLabel label = new TextLabel(rt.ctx, "");
                label.bindText(t.getDisplayName());
                rt.entries.add(label);
            }
        }

        this.screen.setContent(this.content);

        // This must come after content is set, since the base class pushes the lock flag into it.
        super.onShow();
    }

    /**
     * The Batch and Preset dialogs receive the slot number from here.
     */
    @Override
    protected final int getRouteId()
    {
        return this.sourceId;
    }

    /**
     * Returning true enables the VS, Batch and Preset entries in RoutingPage.buildMenu.
     */
    @Override
    protected final boolean supportsVirtualSoundcheck()
    {
        return true;
    }

    @Override
    public final void onHide()
    {
        if (this.content != null)
        {
            this.content.release();
            this.content = null;
        }
    }

    /**
     * Widget wrapping a SelectionGrid for one input slot; lock and expand callbacks from the panel
     * are forwarded to the grid.
     */
    public static final class InputRoutingRow extends BaseWidget
            implements BooleanCallbackC, CheckListener
    {
        final SelectionGrid widget;
        final ConsoleBase<?> model;
        final int index;

        public InputRoutingRow(Context ctx, ConsoleBase<?> model, int inputIndex)
        {
            super(ctx);
            this.index = inputIndex;
            this.model = model;
            // The slot's column set gives the grid both its cell count and its data.
            RowSet d = this.model.createRouteConfig().getColumns(inputIndex);

            this.widget = new SelectionGrid(ctx, d.cellCount(), 0);
            this.widget.setData(d);
            this.addChild(this.widget);
        }

        @Override
        public final void onCheck(boolean state)
        {
            this.widget.onCheck(state);
        }

        @Override
        public final void onChanged(boolean state)
        {
            // The +- toggle expands or collapses the grid's entries at once.
            this.widget.setAllExpanded(state);
        }

        @Override
        public final void layout()
        {
            this.widget.setBounds(x, y, width, height);
        }

    }
}
