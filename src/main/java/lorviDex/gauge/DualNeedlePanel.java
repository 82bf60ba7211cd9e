/*
 * Two needle gauges fed from the same console are built under a title label and a tick painter.
 * setNeedleValue routes a peak value to one needle. buildLayout stacks the label, the tick painter
 * and the padded row of needles, and widens the label to the row's width.
 */
package lorviDex.gauge;

import lorviDex.annotations.Validates;
import lorviDex.app.Context;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.labels.LabelWidget;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.LinearPanel;
import lorviDex.layout8.PaddedItem;
import lorviDex.layout8.RowLayout;
import lorviDex.model2.PeakValue;
import lorviDex.base.BaseWidget;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;

/**
 * Two needle gauges side by side with a tick painter and a title label.
 */
public class DualNeedlePanel extends BaseWidget {

    protected final NeedleGauge[] needles;
    private final LabelWidget tickPainter;
    private final TextLabel label;

    public DualNeedlePanel(Context c, ConsoleBase<?> console, @Validates String title) {
        super(c);

        needles = new NeedleGauge[2];
        tickPainter = new LabelWidget(game);
        addChild(tickPainter);

        for (int i = 0; i < 2; i++) {
            NeedleGauge gauge = new NeedleGauge(c, console);
            needles[i] = gauge;
            addChild(gauge);
        }

        label = new TextLabel(c, title);
        // This starting width is replaced in buildLayout once the row's size is known.
        label.setWidth(Metrics.textSize * 0.5f);
        addChild(label);
    }

    /**
     * Passes the value to the needle at the given index.
     */
    public final void setNeedleValue(int index, PeakValue model) {
        // index must be 0 or 1; any other value throws ArrayIndexOutOfBoundsException.
        needles[index].setModel(model);
    }

    @Override
    public final LayoutItem buildLayout() {
        RowLayout meterLayout = new RowLayout(0, Metrics.gap);

        for (NeedleGauge needle : needles) {
            meterLayout.add(needle);
        }
        // The row has to be built before its padded size is read to size the label.
        meterLayout.build();
        PaddedItem paddedMeters = new PaddedItem(meterLayout).setPadding(Metrics.margin * 2f);

        label.setWidth(paddedMeters.getSize().x);

        return new LinearPanel(label, tickPainter, paddedMeters).build();
    }
}
