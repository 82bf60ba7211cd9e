/*
 * Two needle gauges, two range bars and the first needle's tick labels are arranged in a dock
 * layout. The tick labels go on the left. The center holds a weighted column with the needle row
 * above a row of range bars. The layout is rebuilt on every layout call, so the secondary needle
 * appears only when it is visible at that time. Both needles and the second range bar use the
 * console of the Grouper's main frame. The first range bar uses ProcessingContext.ACTIVE.
 */
package lorviDex.gauge;

import lorviDex.app.Context;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.tabs.Spacer;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.PaddedItem;
import lorviDex.layout8.RowLayout;
import lorviDex.layout8.WeightedLayout;
import lorviDex.base.BaseWidget;
import lorviDex.base.Grouper;
import lorviDex.processing.ProcessingContext;
import lorviDex.ui3.Metrics;

/**
 * Panel with two needle gauges, two range bars and the tick labels of the first gauge.
 */
public final class GaugePanel extends BaseWidget {
    public final NeedleGauge primaryNeedle, secondaryNeedle;
    public final RangeBar primaryRange, secondaryRange;
    private final TickLabels tickLabels;

    public GaugePanel(Context context) {
        super(context);

        ConsoleBase<?> mixer = new Grouper(context).mainFrame.console;
        primaryNeedle = new NeedleGauge(context, mixer);
        addChild(primaryNeedle);
        secondaryNeedle = new NeedleGauge(context, mixer);
        addChild(secondaryNeedle);

        primaryRange = new RangeBar(context, ProcessingContext.ACTIVE);
        addChild(primaryRange);
        secondaryRange = new RangeBar(context, mixer.controls.meterScale);
        addChild(secondaryRange);

        // The tick labels follow the primary needle only.
        tickLabels = new TickLabels(context, primaryNeedle);
        addChild(tickLabels);
    }

    @Override
    public final void layout() {
        DockLayout panel = new DockLayout(Metrics.unit);
        panel.setLeftChild(tickLabels);

        LinearLayout row1 = new RowLayout(2, Metrics.unit);
        row1.add(primaryNeedle);
        // A secondary needle hidden by setModel(null) takes no space in the row.
        if (secondaryNeedle.isVisible()) {
            row1.add(secondaryNeedle);
        }

        WeightedLayout column = new WeightedLayout(1);
        // The needle row gets weight 1 against 0.1 for the spacer and 0.3 for the range row.
        column.addChild(row1.build(), 1f);

        // A flexible empty item that takes the space the weights give it.
        Spacer spacer = new Spacer(game);

        WeightedLayout row2 = new WeightedLayout(2);
        // The secondary range bar is added before the primary one, so it comes first in the row.
        row2.addChild(secondaryRange, 0.22f);
        row2.addChild(spacer, 0.1f);
        row2.addChild(primaryRange, 0.22f);
        // The same spacer is added at several places in both layouts.
        row2.addChild(spacer, 0.5f);

        column.addChild(spacer, 0.1f);
        column.addChild(row2.build(), 0.3f);
        panel.centerChild = column.build();

        PaddedItem padded = new PaddedItem(panel.build());
        float spacing = Metrics.gap * 3f;
        padded.padding = spacing;
        // The whole dock gets a padding of three gaps and fills the panel's bounds.
        padded.build().place(x, y, width, height);
    }
}
