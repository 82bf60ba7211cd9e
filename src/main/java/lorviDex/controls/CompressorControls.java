package lorviDex.controls;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;

/**
 * The controls of a compressor panel: the gain reduction meter with its threshold scale, the on
 * switch, hysteresis, input level, knee and release knobs, and the fast and -40 dB switches.
 */
public final class CompressorControls extends BaseWidget {
    public final ScaleMeter thresholdSlider;
    public final SwitchLabel thresholdLabel;
    public final ParamKnob hysteresisControl;
    public final ParamKnob inputLevelControl;
    public final ParamKnob kneeControl;
    public final ParamKnob releaseControl;
    public final SwitchLabel fastSwitch;
    public final SwitchLabel minus40Switch;

    /**
     * All eight parts are made and added here; nothing in this class binds or places them.
     */
    public CompressorControls(Context context) {
        super(context);
        thresholdSlider = new ScaleMeter(context);
        addChild(thresholdSlider);
        thresholdLabel = new SwitchLabel(context, "Comp");
        addChild(thresholdLabel);
        hysteresisControl = new ParamKnob(context);
        addChild(hysteresisControl);
        inputLevelControl = new ParamKnob(context);
        addChild(inputLevelControl);
        kneeControl = new ParamKnob(context);
        addChild(kneeControl);
        releaseControl = new ParamKnob(context);
        addChild(releaseControl);
        fastSwitch = new SwitchLabel(context, "Fast");
        addChild(fastSwitch);
        // The caption is shown as written, "-40dB".
        minus40Switch = new SwitchLabel(context, "-40dB");
        addChild(minus40Switch);
    }
}
