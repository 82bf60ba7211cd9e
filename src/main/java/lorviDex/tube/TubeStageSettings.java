/*
 * Holds the controls for one tube stage under a title label: an on/off button, two limit widgets
 * and a mode selector. These four controls have package access so TubePanel can bind them to stage
 * parameters. buildLayout stacks two rows in a flex layout, mode beside the on/off button and then
 * the right limit beside the left limit. It wraps them with the two labels in a LinearPanel.
 */
package lorviDex.tube;

import lorviDex.app.Context;
import lorviDex.labels.LabelWidget;
import lorviDex.knobs.BodyWidget;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.LinearPanel;
import lorviDex.layout8.RowLayout;
import lorviDex.base.BaseWidget;
import lorviDex.selector.DefaultSelector;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;
import lorviDex.widget3.BindableButton;

public final class TubeStageSettings extends BaseWidget {
    final BindableButton         anodeSetting = new BindableButton.OnOffButton(context);
    final BodyWidget             leftLimit    = new BodyWidget(context);
    final BodyWidget             rightLimit   = new BodyWidget(context);
    final DefaultSelector        mode         = new DefaultSelector(context, "Mode");
    private final LabelWidget controlSetting = new LabelWidget(context);
    private final TextLabel   tubeStage     = new TextLabel(context, "TubeStage");

    public TubeStageSettings(Context context) {
        super(context);
        // Registration order does not set the visual order; buildLayout places each widget.
        addWidget(controlSetting);
        addWidget(tubeStage);
        addWidget(anodeSetting);
        addWidget(rightLimit);
        addWidget(leftLimit);
        addWidget(mode);
    }

    @Override
    public final LayoutItem buildLayout() {
        LinearLayout flexLayout = new FlexLayout(0, Metrics.gap);
        LinearLayout rowLayout      = new RowLayout(0, Metrics.gap);
        rowLayout.addChild(mode);
        rowLayout.addChild(anodeSetting);
        flexLayout.addChild(rowLayout.getLayout());
        // A fresh RowLayout holds the second row, since the first one has already produced its
        // layout.
        rowLayout = new RowLayout(0, Metrics.gap);
        rowLayout.addChild(rightLimit);
        rowLayout.addChild(leftLimit);
        flexLayout.addChild(rowLayout.getLayout());
        return
                new LinearPanel(tubeStage, controlSetting, flexLayout.getLayout()).getLayout();
    }
}
