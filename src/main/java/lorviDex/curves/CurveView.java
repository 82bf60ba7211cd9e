package lorviDex.curves;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.knobs.BodyWidget;
import lorviDex.observe.Property;
import lorviDex.widget3.BindableButton;

/**
 * The curve panel of a dynamics effect: a curve with the level of the curve picked by the mode
 * buttons, beside the input, output and range knobs. The curve takes the left half, the knobs and
 * buttons share the right half in two rows.
 */
public final class CurveView extends BaseWidget {
    public final TransferCurve curve;
    public final BodyWidget inputKnob;
    public final BodyWidget outputKnob;
    public final BodyWidget rangeKnob;
    public final ModeButton firstModeKnob;
    public final ModeButton secondModeKnob;
    public final ModeButton thirdModeKnob;

    public CurveView(Context context) {
        super(context);
        curve = new TransferCurve(context);
        inputKnob = new BodyWidget(context);
        outputKnob = new BodyWidget(context);
        rangeKnob = new BodyWidget(context);
        // The labels "Low", "High" and "Delta" are fixed; the options they stand for come from
        // bindOption.
        firstModeKnob = new ModeButton(context, "Low");
        secondModeKnob = new ModeButton(context, "High");
        thirdModeKnob = new ModeButton(context, "Delta");
        addChild(curve);
        addChild(inputKnob);
        addChild(outputKnob);
        addChild(rangeKnob);
        addChild(firstModeKnob);
        addChild(secondModeKnob);
        addChild(thirdModeKnob);
    }

    @Override
    public void layout(float x, float y, float width, float height) {
        // The curve takes the left half at full height: a width of 600 leaves 300 for it.
        float half = width / 2f;
        curve.setBounds(x, y, half, height);
        // The right half is three columns by two rows, knobs on top and mode buttons below. With
        // width 600 and height 200, each cell is 100 by 100.
        float cell = half / 3f;
        float row = height / 2f;
        inputKnob.setBounds(x + half, y, cell, row);
        outputKnob.setBounds(x + half + cell, y, cell, row);
        rangeKnob.setBounds(x + half + 2 * cell, y, cell, row);
        firstModeKnob.setBounds(x + half, y + row, cell, row);
        secondModeKnob.setBounds(x + half + cell, y + row, cell, row);
        thirdModeKnob.setBounds(x + half + 2 * cell, y + row, cell, row);
    }

    /** A button that is on while its option is the one chosen. */
    public static final class ModeButton extends BindableButton {
        public ModeButton(Context context, String text) {
            super(context, text);
        }

        /** Binds the button to the switch that is on while its option is chosen. */
        public void bindOption(Property<Boolean> option) {
            bindValue(option);
        }
    }
}
