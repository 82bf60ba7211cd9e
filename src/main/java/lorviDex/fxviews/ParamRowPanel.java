package lorviDex.fxviews;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.datamodel.ContainerNode;
import lorviDex.document.Document2;
import lorviDex.effects14.EffectPanelBase;
import lorviDex.knobs.BodyWidget;
import lorviDex.layout8.RowLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Panel of a dynamics effect whose parameters nothing in the program declares: built
 * like the generic effect panel, one control for every parameter of the effect, in a row, above
 * the signal and parallel panels every effect panel has.
 */
public class ParamRowPanel extends EffectPanelBase {

    private final List<BodyWidget> controls = new ArrayList<>();

    public ParamRowPanel(Context context) {
        super(context);
    }

    @Override
    protected LayoutItem createContent() {
        RowLayout row = new RowLayout(0, Metrics.DEFAULT);
        for (BodyWidget control : controls) {
            row.add(control);
        }
        return row.build();
    }

    /** Replaces the controls by one control for each parameter of the effect shown. */
    @Override
    public void bindNode(ContainerNode effect, Channel channel, ConsoleBase console) {
        for (BodyWidget control : controls) {
            removeChild(control);
            control.dispose();
        }
        controls.clear();
        for (Property<?> parameter : effect.getAdapters()) {
            BodyWidget control = new BodyWidget(context);
            control.bind(parameter);
            controls.add(control);
            addChild(control);
        }
        bind((Document2) effect, channel);
    }
}
