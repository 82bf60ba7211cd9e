/*
 * Lays out an effect panel with the subclass content in the center and a bottom row of sidechain
 * signal and parallel mix controls. Subclasses call bind from their own binding code to point both
 * helper panels at the effect. Each helper hides itself when the effect lacks what it shows, and
 * layout then leaves it out of the row.
 */
package lorviDex.effects14;

import lorviDex.channel5.Channel;
import lorviDex.app.Context;
import lorviDex.document.Document2;
import lorviDex.layout8.AlignBox;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.widget2.LayoutItem;
import lorviDex.layout2.BasePanel;
import lorviDex.ui3.Metrics;

/** Base for effect panels: the subclass content plus a row holding the signal and parallel panels. */
public abstract class EffectPanelBase extends BasePanel<Document2> {

    protected final ParallelPanel parallelPanel = new ParallelPanel(context);
    protected final SignalPanel signalPanel = new SignalPanel(context);

    public EffectPanelBase(Context context) {
        super(context);
        addChild(parallelPanel);
        addChild(signalPanel);
    }

    /**
     * Must run before layout, because layout reads the visibility that these two calls set.
     */
    public final void bind(Document2 effect, Channel channel) {
        parallelPanel.bind(effect);
        signalPanel.bind(effect.getSidechain(), channel);
    }

    /** Subclasses provide their main content. */
    protected abstract LayoutItem createContent();

    @Override
    public final void layout() {
        DockLayout layout = new DockLayout(Metrics.unit);
        layout.centerChild = createContent();
        RowLayout bottomPanel = new RowLayout(0, Metrics.unit);
        if (signalPanel.isVisible()) {
            bottomPanel.addChild(signalPanel);
        }
        if (parallelPanel.isVisible()) {
            bottomPanel.addChild(parallelPanel);
        }
        layout.setBottomChild(new AlignBox(bottomPanel.getLayout()).getLayout());
        layout.setBounds(x, y, width, height);
    }
}
