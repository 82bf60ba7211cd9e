package lorviDex.controls;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;

/**
 * The controls of a mode panel: five mode buttons, the output filter switch, the meter and the
 * input gain, range, knee and release knobs.
 */
public final class ModeControls extends BaseWidget {
    public final ModeButton modeButton0;
    public final ModeButton modeButton1;
    public final ModeButton modeButton2;
    public final ModeButton modeButton3;
    public final ModeButton modeButton4;
    public final SwitchLabel outputFilter;
    public final ScaleMeter meterView;
    public final ParamKnob inputGain;
    public final ParamKnob rangeControl;
    public final ParamKnob kneeControl;
    public final ParamKnob releaseControl;

    public ModeControls(Context context) {
        super(context);
        // The captions read "4", "8", "12", "20" and "All". The index fields stay 0 until the
        // panel sets them.
        modeButton0 = new ModeButton(context, "4");
        addChild(modeButton0);
        modeButton1 = new ModeButton(context, "8");
        addChild(modeButton1);
        modeButton2 = new ModeButton(context, "12");
        addChild(modeButton2);
        modeButton3 = new ModeButton(context, "20");
        addChild(modeButton3);
        modeButton4 = new ModeButton(context, "All");
        addChild(modeButton4);
        // After the buttons come the filter switch, the meter and four knobs, in the order of the
        // class comment.
        outputFilter = new SwitchLabel(context, "Filter");
        addChild(outputFilter);
        meterView = new ScaleMeter(context);
        addChild(meterView);
        inputGain = new ParamKnob(context);
        addChild(inputGain);
        rangeControl = new ParamKnob(context);
        addChild(rangeControl);
        kneeControl = new ParamKnob(context);
        addChild(kneeControl);
        releaseControl = new ParamKnob(context);
        addChild(releaseControl);
    }
}
