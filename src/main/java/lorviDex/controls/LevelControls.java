package lorviDex.controls;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;

/**
 * The controls of a levelling panel: mode, level, attack and hold knobs, the compressor and
 * limiter switches and knobs, and the limiter's meter.
 */
public final class LevelControls extends BaseWidget {
    public final ParamKnob modeSelector;
    public final ParamKnob levelControl;
    public final ParamKnob attackControl;
    public final ParamKnob holdControl;
    public final SwitchLabel compOn;
    public final ParamKnob compRecovery;
    public final SwitchLabel compFast;
    public final SwitchLabel limitOn;
    public final ParamKnob limitRecovery;
    public final ParamKnob limitFast;
    public final ScaleMeter limitView;

    public LevelControls(Context context) {
        super(context);
        // The fields follow the class comment: four knobs, then the compressor's switch, knob and
        // switch, then the limiter's switch, two knobs and meter.
        modeSelector = new ParamKnob(context);
        addChild(modeSelector);
        levelControl = new ParamKnob(context);
        addChild(levelControl);
        attackControl = new ParamKnob(context);
        addChild(attackControl);
        holdControl = new ParamKnob(context);
        addChild(holdControl);
        compOn = new SwitchLabel(context, "Comp");
        addChild(compOn);
        compRecovery = new ParamKnob(context);
        addChild(compRecovery);
        compFast = new SwitchLabel(context, "Fast");
        addChild(compFast);
        limitOn = new SwitchLabel(context, "Limit");
        addChild(limitOn);
        limitRecovery = new ParamKnob(context);
        addChild(limitRecovery);
        // limitFast is a knob, while compFast is a switch.
        limitFast = new ParamKnob(context);
        addChild(limitFast);
        limitView = new ScaleMeter(context);
        addChild(limitView);
    }
}
