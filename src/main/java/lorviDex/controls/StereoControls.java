package lorviDex.controls;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;

/**
 * The controls of a stereo panel: the on switch, spread, balance, release, attack and hold knobs
 * and the meter.
 */
public final class StereoControls extends BaseWidget {
    public final SwitchLabel widthControl;
    public final ParamKnob spreadControl;
    public final ParamKnob balanceControl;
    public final ParamKnob releaseControl;
    public final ParamKnob attackControl;
    public final ParamKnob holdControl;
    public final ScaleMeter meterView;

    public StereoControls(Context context) {
        // The children are added in this order. widthControl is the "On" switch, despite its name.
        super(context);
        widthControl = new SwitchLabel(context, "On");
        addChild(widthControl);
        spreadControl = new ParamKnob(context);
        addChild(spreadControl);
        balanceControl = new ParamKnob(context);
        addChild(balanceControl);
        releaseControl = new ParamKnob(context);
        addChild(releaseControl);
        attackControl = new ParamKnob(context);
        addChild(attackControl);
        holdControl = new ParamKnob(context);
        addChild(holdControl);
        meterView = new ScaleMeter(context);
        addChild(meterView);
    }
}
