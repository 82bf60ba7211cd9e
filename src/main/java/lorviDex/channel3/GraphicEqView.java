/*
 * Shows a graphic EQ as a row of sliders: a master slider, a divider, then ten band sliders. The
 * sliders are created once in the constructor. bindNode stores the GraphicEq and points each
 * slider at its parameter, and onLayout rebuilds the row on every layout pass. A listener's cancel
 * callback opens a confirmation dialog, and its Yes button resets the stored EQ.
 */
package lorviDex.channel3;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.app.Context;
import lorviDex.decor.Divider;
import lorviDex.document.EqProperties;
import lorviDex.eq2.GraphicEq;
import lorviDex.layout2.BasePanel;
import lorviDex.layout8.AlignBox;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.channel5.Channel;
import lorviDex.datamodel.ContainerNode;
import lorviDex.popup.Dialog;
import lorviDex.dial.CompactRangeSlider;
import lorviDex.task.CancellableTask;
import lorviDex.ui3.Metrics;

public final class GraphicEqView extends BasePanel<EqProperties> {
    private final CompactRangeSlider masterEq = new CompactRangeSlider(context);
    /**
     * The size is fixed at ten, and bindNode reads bands 0 through 9 from the bound EQ. The EQ's
     * band list therefore needs at least ten entries.
     */
    private final CompactRangeSlider[] bandEqs = new CompactRangeSlider[10];

    private GraphicEq eqSource;

    public GraphicEqView(Context context) {
        super(context);

        addWidget(masterEq);

        for (int i = 0; i < bandEqs.length; i++) {
            CompactRangeSlider slider = new CompactRangeSlider(context);
            bandEqs[i] = slider;
            addWidget(slider);
        }

        // execute does nothing; only cancel acts, by opening the reset prompt.
        addListener(new CancellableTask() {
            @Override
            public void execute() {}

            @Override
            public void cancel() {
                Dialog popup;
                (popup = new Dialog(context)).setTitle("Reset GEQ");
                popup.addButton("No", null);
                // eqSource is read when Yes is pressed, not when the dialog is built. The reset
                // therefore applies to the EQ from the most recent bindNode.
                popup.addButton("Yes", v -> eqSource.reset(this));
                popup.setLabelText("Reset GEQ to default?");
                popup.buildMenu();
            }
        });
    }

    @Override
    public void onLayout() {
        LinearLayout col;
        (col = new RowLayout(0, Metrics.spacing * 3f)).addChild(masterEq);
        col.addChild(new Divider(context));

        for (CompactRangeSlider bandEq : bandEqs) {
            col.addChild(bandEq);
        }

        // Each call builds a new RowLayout wrapped in an AlignBox. The master slider comes first,
        // then the divider, then the bands in array order.
        new AlignBox(col.build()).getLayout().setBounds(x, y, width, height);
    }

    @Override
    public void bindNode(ContainerNode container, Channel owner, ConsoleBase console) {
        EqProperties eq = (EqProperties) container;
        // Casts to EqProperties and then to GraphicEq. Any other node type throws
        // ClassCastException.
        eqSource = (GraphicEq) eq;

        masterEq.setBinding(eqSource.masterLevel);

        for (int i = 0; i < bandEqs.length; i++) {
            bandEqs[i].setBinding(eqSource.bands.get(i));
        }
    }
}
