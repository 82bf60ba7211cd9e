/*
 * Shows an enable button and dry and wet knobs for an effect's parallel mix group, with a title
 * label beside them. bind sets visibility from whether the document has that group, and the
 * enclosing panel's layout uses that visibility to include or drop this panel.
 */
package lorviDex.effects14;

import lorviDex.base.BaseWidget;
import lorviDex.widget3.BindableButton;
import lorviDex.app.Context;
import lorviDex.datamodel.ParamAccess;
import lorviDex.document.Document2;
import lorviDex.knobs.BodyWidget;
import lorviDex.labels.LabelWidget;
import lorviDex.layout8.PaddedItem;
import lorviDex.layout8.RowLayout;
import lorviDex.layout8.SplitLayout;
import lorviDex.widget2.LayoutItem;
import lorviDex.channel6.Params;
import lorviDex.ui3.Metrics;

/** Parallel mix controls of an effect. */
public final class ParallelPanel extends BaseWidget {

    private final BindableButton parallelButton = new BindableButton(context, "Parallel");
    private final BodyWidget dryKnob = new BodyWidget(context);
    private final BodyWidget wetKnob = new BodyWidget(context);
    private final LabelWidget titleLabel = new LabelWidget(context);

    public ParallelPanel(Context context) {
        super(context);
        addChild(titleLabel);
        addChild(parallelButton);
        addChild(dryKnob);
        addChild(wetKnob);
    }

    public final void bind(Document2 doc) {
        ParamAccess group = doc.getGroup("parallel");
        // A document without a parallel group hides the whole panel and skips binding, so the
        // controls keep any earlier bindings.
        if (group == null) {
            setVisible(false);
            return;
        }
        setVisible(true);
        parallelButton.bindValue(group.getAdapter(Params.enabled));
        dryKnob.bindLabeled(group.getAdapter(Params.DynamicsParams.MixParams.dry), "Dry");
        wetKnob.bindLabeled(group.getAdapter(Params.DynamicsParams.MixParams.wet), "Wet");
    }

    @Override
    public final LayoutItem buildLayout() {
        // The enable button is left out when it is hidden, but both knobs are always placed; the
        // padded row is split against the title label.
        RowLayout items = new RowLayout(4, Metrics.unit);
        if (parallelButton.isVisible()) {
            items.addChild(parallelButton);
        }
        items.addChild(dryKnob);
        items.addChild(wetKnob);
        SplitLayout panel = new SplitLayout(new PaddedItem(items.getLayout()).getLayout(), titleLabel);
        return panel.getLayout();
    }
}
