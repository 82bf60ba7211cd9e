package lorviDex.controls;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;

/**
 * The controls of a gate panel: the gain reduction meter, the bypass, auto-fast, anti-log and
 * limit switches, and the limit, attack, release, hold, range and ratio knobs.
 */
public final class GateControls extends BaseWidget {
    public final ScaleMeter thresholdSlider;
    public final SwitchLabel bypassSwitch;
    public final SwitchLabel autoFastSwitch;
    public final SwitchLabel antiLogSwitch;
    public final SwitchLabel grLimitOnSwitch;
    public final ParamKnob grLimitControl;
    public final ParamKnob attackControl;
    public final ParamKnob releaseControl;
    public final ParamKnob holdControl;
    public final ParamKnob rangeControl;
    public final ParamKnob ratioControl;

    public GateControls(Context context) {
        super(context);
        // thresholdSlider is a ScaleMeter: it is the gain reduction meter, and it is added first.
        thresholdSlider = new ScaleMeter(context);
        addChild(thresholdSlider);
        // bypassSwitch is captioned "On". The captions tell the four switches apart.
        bypassSwitch = new SwitchLabel(context, "On");
        addChild(bypassSwitch);
        autoFastSwitch = new SwitchLabel(context, "Auto");
        addChild(autoFastSwitch);
        antiLogSwitch = new SwitchLabel(context, "Anti-log");
        addChild(antiLogSwitch);
        grLimitOnSwitch = new SwitchLabel(context, "Limit");
        addChild(grLimitOnSwitch);
        // From here on, six knobs follow in the order of the class comment: limit, attack,
        // release, hold, range, ratio. Each is added right after it is made.
        grLimitControl = new ParamKnob(context);
        addChild(grLimitControl);
        attackControl = new ParamKnob(context);
        addChild(attackControl);
        releaseControl = new ParamKnob(context);
        addChild(releaseControl);
        holdControl = new ParamKnob(context);
        addChild(holdControl);
        rangeControl = new ParamKnob(context);
        addChild(rangeControl);
        ratioControl = new ParamKnob(context);
        addChild(ratioControl);
    }
}
