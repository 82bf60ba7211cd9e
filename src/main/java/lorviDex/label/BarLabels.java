package lorviDex.label;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.label2.TextLabel;

/**
 * The caption row of a bar display (e.g. "RTA: Ch 1" over the analyser bars): one text label that
 * fills the bounds it is given.
 */
public final class BarLabels extends BaseWidget {
    public final TextLabel label;

    public BarLabels(Context context) {
        super(context);
        label = new TextLabel(context, "");
        addChild(label);
    }

    @Override
    protected void layout() {
        // The one label takes the whole bounds, so the caption is exactly as large as the widget.
        label.setBounds(x, y, width, height);
    }
}
