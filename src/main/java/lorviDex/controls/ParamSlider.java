package lorviDex.controls;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.labels.LabelWidget;

/** A captioned knob of a processor panel: the caption above, the knob ({@link #control}) below. */
public final class ParamSlider extends BaseWidget {
    public final ParamKnob control;

    public ParamSlider(Context context, String caption) {
        super(context);
        // The caption is added before the knob, so it is the first child.
        LabelWidget label = new LabelWidget(context);
        label.setText(caption);
        control = new ParamKnob(context);
        addChild(label);
        addChild(control);
    }
}
