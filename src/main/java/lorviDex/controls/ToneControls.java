package lorviDex.controls;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;

/**
 * The controls of a tone (bias) panel: the on switch, input gain, output, transition, transition
 * amount and bias knobs and the level meter.
 */
public final class ToneControls extends BaseWidget {
    public final SwitchLabel modeSelector;
    public final ParamKnob inputGainControl;
    public final ParamKnob outputControl;
    public final ParamKnob transitionControl;
    public final ParamKnob transitionAmountControl;
    public final ParamKnob biasControl;
    public final ScaleMeter levelMeter;

    public ToneControls(Context context) {
        // The children are added in this order. modeSelector is the "On" switch, despite its name.
        super(context);
        modeSelector = new SwitchLabel(context, "On");
        addChild(modeSelector);
        inputGainControl = new ParamKnob(context);
        addChild(inputGainControl);
        outputControl = new ParamKnob(context);
        addChild(outputControl);
        transitionControl = new ParamKnob(context);
        addChild(transitionControl);
        transitionAmountControl = new ParamKnob(context);
        addChild(transitionAmountControl);
        biasControl = new ParamKnob(context);
        addChild(biasControl);
        levelMeter = new ScaleMeter(context);
        addChild(levelMeter);
    }
}
