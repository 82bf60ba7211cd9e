package lorviDex.curves;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.knobs.BodyWidget;
import lorviDex.observe.Property;
import lorviDex.widget3.BindableButton;

/**
 * The curve editor of a dynamics effect: its input and output curves side by side, and below them
 * the soft knee switch and the input, output and range knobs.
 */
public final class CurveEditor extends BaseWidget {
    public final TransferCurve inputCurve;
    public final TransferCurve outputCurve;
    public final KneeSwitch kneeSelector;
    public final BodyWidget inputKnob;
    public final BodyWidget outputKnob;
    public final BodyWidget rangeKnob;

    public CurveEditor(Context context) {
        super(context);
        inputCurve = new TransferCurve(context);
        outputCurve = new TransferCurve(context);
        kneeSelector = new KneeSwitch(context);
        inputKnob = new BodyWidget(context);
        outputKnob = new BodyWidget(context);
        rangeKnob = new BodyWidget(context);
        addChild(inputCurve);
        addChild(outputCurve);
        addChild(kneeSelector);
        addChild(inputKnob);
        addChild(outputKnob);
        addChild(rangeKnob);
    }

    @Override
    public void layout(float x, float y, float width, float height) {
        // The curves take the top two thirds and the controls the bottom third: a height of 300
        // gives curves 200 high and a control row of 100.
        float top = height * 2f / 3f;
        inputCurve.setBounds(x, y, width / 2f, top);
        outputCurve.setBounds(x + width / 2f, y, width / 2f, top);
        // The controls split the full width into four equal cells, knee switch first, while the
        // curves split it in halves.
        float cell = width / 4f;
        float row = height - top;
        kneeSelector.setBounds(x, y + top, cell, row);
        inputKnob.setBounds(x + cell, y + top, cell, row);
        outputKnob.setBounds(x + 2 * cell, y + top, cell, row);
        rangeKnob.setBounds(x + 3 * cell, y + top, cell, row);
    }

    /** The switch of the soft knee. */
    public static final class KneeSwitch extends BindableButton {
        public KneeSwitch(Context context) {
            super(context, "Soft knee");
        }

        /** Binds the switch to the effect's soft knee. */
        public void setSelection(Property<Boolean> softKnee) {
            bindValue(softKnee);
        }
    }
}
