package lorviDex.graph;

import lorviDex.app.Context;
import lorviDex.knobs.BodyWidget;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.ui3.Metrics;
import lorviDex.base.BaseWidget;
import lorviDex.widget2.LayoutItem;
import lorviDex.widget3.BindableButton;

/**
 * A filter row containing an on/off button and a value control for a section.
 */
public final class FilterRow extends BaseWidget {

    /** On/off button */
    final BindableButton headerPanel = new BindableButton.OnOffButton(context);
    /** Value control */
    final BodyWidget bodyPanel = new BodyWidget(context);

    /**
     * @param context Model/view context
     */
    FilterRow(Context context) {
        super(context);
        // The order of the children is the header first, then the body.
        addChild(headerPanel);
        addChild(bodyPanel);
    }

    @Override
    public final LayoutItem buildLayout() {
        // The body follows the header, so with the header hidden the body takes the whole row.
        LinearLayout layout = new FlexLayout(0, Metrics.gap);
        // The on/off button is only laid out when visible.
        if (headerPanel.isVisible())
            layout.addChild(headerPanel);
        layout.addChild(bodyPanel);
        return layout.getLayout();
    }
}
