/*
 * Routing page for one output matrix, chosen by an id saved as mtxId. It looks the id up among the
 * route config's options for the subtitle, and builds a MatrixView from that matrix's snapshot
 * once per show cycle. On each show it gives the grid one cursor per snapshot binding before
 * reapplying the view's stored state. The route id is fixed at 0 and virtual soundcheck is off.
 */
package lorviDex.routing19;

import lorviDex.binding7.Binding;
import lorviDex.binding7.Snapshot;
import lorviDex.binding7.TableModel;
import lorviDex.devson.DevsonObject;
import lorviDex.matrix.MatrixView;
import lorviDex.page.PageContext;
import lorviDex.routing.RoutingHost;
import lorviDex.selection3.SelectionCursor;
import lorviDex.tabs.TabItem;

import java.util.ArrayList;
import java.util.List;

public final class OutputRoutingPage extends RoutingPage<RoutingPage.RoutingPanel<MatrixView>>
{
    private int matrixId;

    public OutputRoutingPage(PageContext ctx)
    {
        super(ctx, 64);
    }

    @Override
    public final void restoreState(DevsonObject state)
    {
        // A missing mtxId keeps the current value, which starts at the int default 0.
        this.matrixId = state.getInt("mtxId", this.matrixId);
    }

    @Override
    public final void saveState(DevsonObject state)
    {
        state.putInt("mtxId", this.matrixId);
    }

    @Override
    public final void onShow()
    {
        this.screen.setTitle("Routing");

        TableModel tableModel;

        if ((tableModel = this.console.createRouteConfig()) == null)
        {
            this.screen.close();
            return;
        }

        Snapshot.Choice[] options = tableModel.getOptions();

        int mtxId = this.matrixId;
        Snapshot.Choice ch = null;

        // A linear search by value; the first match wins.
        for (Snapshot.Choice ac : options)
        {
            if (ac.value == mtxId)
            {
                ch = ac;
                break;
            }
        }

        if (ch == null)
        {
            // For an unknown id, e.g. 7 when the options hold 0 to 3, a placeholder with empty
            // text and value -1 blanks the subtitle.
            ch = new Snapshot.Choice("", -1);
        }

        this.screen.setSubtitle(ch.text);

        if (this.content == null)
        {
            Snapshot snapshot;
            // A null snapshot for the id leaves no matrix to show, so the page closes instead of
            // building a panel.
            if ((snapshot = tableModel.getSnapshot(this.matrixId)) == null)
            {
                this.screen.close();
                return;
            }
            this.content = new RoutingPanel<>(this.screen,
                    new MatrixView(this.screen, snapshot),
                    ((RoutingHost) this.host).nodeFactory.buildConnections(tableModel, this.console)
                            .toArray(new TabItem[0]));
        }

        MatrixView mv = this.content.content;
        List<Binding> inputs = mv.snapshot.bindings;

        ArrayList<SelectionCursor> cs = new ArrayList<>();
        // Actions are rebuilt on every show, one cursor per binding in snapshot order, and
        // applyState then reapplies the view's stored state to them.
        for (Binding ad : inputs)
        {
            cs.add(new SelectionCursor(ad));
        }
        mv.grid.setActions(cs);

        mv.grid.applyState(mv.state);

        this.screen.setContent(this.content);

        super.onShow();
    }

    @Override
    protected final int getRouteId()
    {
        return 0;
    }

    /**
     * With false, only +- and Lock appear in the menu; Batch and Preset, the callers of
     * getRouteId, are not added.
     */
    @Override
    protected final boolean supportsVirtualSoundcheck()
    {
        return false;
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
}
