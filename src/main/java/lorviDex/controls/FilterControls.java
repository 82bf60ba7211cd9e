package lorviDex.controls;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;

/**
 * The controls of a filter (expander) panel: the on switch, four knobs, the knee mode and option
 * switches and the gain reduction meter.
 */
public final class FilterControls extends BaseWidget {
    public final SwitchLabel titleLabel;
    public final ParamKnob thresholdControl;
    public final ParamKnob kneeControl;
    public final ParamKnob rangeControl;
    public final ParamKnob ratioControl;
    public final SwitchLabel attackSlider;
    public final SwitchLabel releaseSlider;
    public final ScaleMeter gainSlider;

    public FilterControls(Context context) {
        super(context);
        // The fields follow the class comment: the on switch, four knobs, two switches, then the
        // meter.
        titleLabel = new SwitchLabel(context, "Exp");
        addChild(titleLabel);
        thresholdControl = new ParamKnob(context);
        addChild(thresholdControl);
        kneeControl = new ParamKnob(context);
        addChild(kneeControl);
        rangeControl = new ParamKnob(context);
        addChild(rangeControl);
        ratioControl = new ParamKnob(context);
        addChild(ratioControl);
        // The captions "Knee" and "Option", not the field names, say what these two switch.
        attackSlider = new SwitchLabel(context, "Knee");
        addChild(attackSlider);
        releaseSlider = new SwitchLabel(context, "Option");
        addChild(releaseSlider);
        // gainSlider is a ScaleMeter, the gain reduction meter of the class comment, not a knob.
        gainSlider = new ScaleMeter(context);
        addChild(gainSlider);
    }
}
