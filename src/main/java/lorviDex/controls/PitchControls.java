package lorviDex.controls;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.labels.LabelWidget;
import lorviDex.widget3.BindableButton;

/**
 * The controls of a pitch panel: the on switch, shift, formant, ratio and gain sliders, the preset
 * button, the eight preset labels and the meter.
 */
public final class PitchControls extends BaseWidget {
    public final SwitchLabel pitchSlider;
    public final ParamSlider shiftSlider;
    public final ParamSlider formantSlider;
    public final ParamSlider ratioSlider;
    public final ParamSlider gainSlider;
    public final BindableButton modeSelector;
    public final LabelWidget preset0;
    public final LabelWidget preset1;
    public final LabelWidget preset2;
    public final LabelWidget preset3;
    public final LabelWidget preset4;
    public final LabelWidget preset5;
    public final LabelWidget preset6;
    public final LabelWidget preset7;
    public final ScaleMeter presetList;

    public PitchControls(Context context) {
        super(context);
        // pitchSlider is the on switch captioned "On", not a slider.
        pitchSlider = new SwitchLabel(context, "On");
        addChild(pitchSlider);
        shiftSlider = new ParamSlider(context, "Shift");
        addChild(shiftSlider);
        formantSlider = new ParamSlider(context, "Formant");
        addChild(formantSlider);
        ratioSlider = new ParamSlider(context, "Ratio");
        addChild(ratioSlider);
        gainSlider = new ParamSlider(context, "Gain");
        addChild(gainSlider);
        // modeSelector is the "Preset" button.
        modeSelector = new BindableButton(context, "Preset");
        addChild(modeSelector);
        // The preset labels show 1 to 8, while the fields count 0 to 7.
        preset0 = new LabelWidget(context);
        preset0.setText("1");
        addChild(preset0);
        preset1 = new LabelWidget(context);
        preset1.setText("2");
        addChild(preset1);
        preset2 = new LabelWidget(context);
        preset2.setText("3");
        addChild(preset2);
        preset3 = new LabelWidget(context);
        preset3.setText("4");
        addChild(preset3);
        preset4 = new LabelWidget(context);
        preset4.setText("5");
        addChild(preset4);
        preset5 = new LabelWidget(context);
        preset5.setText("6");
        addChild(preset5);
        preset6 = new LabelWidget(context);
        preset6.setText("7");
        addChild(preset6);
        preset7 = new LabelWidget(context);
        preset7.setText("8");
        addChild(preset7);
        // presetList is a ScaleMeter, the panel's meter of the class comment.
        presetList = new ScaleMeter(context);
        addChild(presetList);
    }
}
