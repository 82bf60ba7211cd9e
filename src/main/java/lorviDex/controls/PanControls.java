package lorviDex.controls;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;

/**
 * The controls of a pan panel: the on switch, width and balance knobs, the mode switch and the
 * meter.
 */
public final class PanControls extends BaseWidget {
    public final SwitchLabel panSlider;
    public final ParamKnob widthSlider;
    public final ParamKnob balanceSlider;
    public final SwitchLabel modeSelector;
    public final ScaleMeter meterView;

    public PanControls(Context context) {
        super(context);
        // panSlider is the on switch, and modeSelector is a switch as well. The meter is added
        // last.
        panSlider = new SwitchLabel(context, "On");
        addChild(panSlider);
        widthSlider = new ParamKnob(context);
        addChild(widthSlider);
        balanceSlider = new ParamKnob(context);
        addChild(balanceSlider);
        modeSelector = new SwitchLabel(context, "Mode");
        addChild(modeSelector);
        meterView = new ScaleMeter(context);
        addChild(meterView);
    }
}
