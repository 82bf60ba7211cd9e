/*
 * Shows an effect's dynamics curve in a curve editor. bindNode casts the node to ParallelConfig
 * and binds the shared signal and parallel panels. It then ties the knee selector, the input,
 * output and range knobs, and the input and output curves to the effect's values. The curve editor
 * is the content that the base layout places in the center.
 */
package lorviDex.effects14;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.app.Context;
import lorviDex.curves.CurveEditor;
import lorviDex.datamodel.ContainerNode;
import lorviDex.document.Document2;
import lorviDex.channelgen.ParallelConfig;
import lorviDex.widget2.LayoutItem;
import lorviDex.channel6.Params;

/** Effect panel with a curve editor bound to the effect's input, output, range and knee values and its low and high curves. */
public final class TrimPanel extends EffectPanelBase {

    private final CurveEditor curve = new CurveEditor(context);

    public TrimPanel(Context context) {
        super(context);
        addChild(curve);
        // Fixed point lists: 13 points on the input curve and 20 on the output curve.
        curve.inputCurve.setPoints(new float[]{-40, -30, -20, -15, -10, -8, -6, -5, -4, -3, -2, -1, -0.8f});
        curve.outputCurve.setPoints(new float[]{-40, -30, -20, -15, -10, -8, -6, -5, -4, -3, -2, -1, 0, 1, 2, 3, 4, 6, 10, 20});
    }

    @Override
    protected final LayoutItem createContent() {
        return curve;
    }

    @Override
    public final void bindNode(ContainerNode effect, Channel channel, ConsoleBase console) {
        ParallelConfig gain = (ParallelConfig) (Document2) effect;
        bind(gain, channel);
        curve.kneeSelector.setSelection(gain.getAdapter(Params.DynamicsParams.softKnee));
        curve.inputKnob.bind(gain.getInput());
        curve.outputKnob.bind(gain.getOutput());
        curve.rangeKnob.bind(gain.getRange());
        curve.inputCurve.value = gain.lowProperty;
        curve.outputCurve.value = gain.highProperty;
    }
}
