/*
 * A column of bars is drawn, one per grid value of the scale, from the top down. Each bar is
 * colored by whether the current level is below that bar's value. setData fills the values and,
 * when aligned, the labels. layout derives the bar and gap sizes from the height and places each
 * label beside the bar it names. draw reads the model each frame and converts it to dB when it has
 * a range. There is no hold, so bars follow the live value.
 */
package lorviDex.gauge;

import lorviDex.app.Context;
import lorviDex.all.GroupBatch;
import lorviDex.curve.CurveModel;
import lorviDex.css.Stylesheet;
import lorviDex.widgets.Widget;
import lorviDex.alignment.Alignment;

/**
 * A meter with one segment per scale value, stacked from the top, with optional labels.
 */
public class BarGauge extends Widget {
    protected lorviDex.model2.FloatValue model;
    private lorviDex.label2.TextLabel[] labels;
    private int labelStride;
    protected float barSize = 0f;
    private float gap = 0f;
    protected float barTop = 0f;
    protected float displayValue = 0f;
    protected final TrafficLightColors meter = new TrafficLightColors();
    protected float[] values;

    public BarGauge(Context c) {
        this(c, null);
        // The delegated constructor returns before setData when data is null, so values is set to
        // an empty array here to keep layout and draw from reading null.
        this.values = new float[0];
    }

    public BarGauge(Context c, CurveModel data) {
        this(c, data, false);
    }

    public BarGauge(Context c, CurveModel data, boolean align) {
        super(c);

        Stylesheet.Declaration styledef = sharedEffects.stylesheet.find("meter");
        meter.load(styledef);

        offset.x = 20f;
        offset.y = -1f;

        if (data == null)
            return;

        setData(data, align);
    }

    public final void setData(CurveModel data, boolean align) {
        // When align is false, any labels from an earlier call are kept.
        values = data.getGridValues();

        if (!align)
            return;

        String[] aliases = data.getGridLabels();
        if (aliases != null) {
            lorviDex.label2.TextLabel[] labels = createLabels(aliases.length);
            for (int i = 0; i < labels.length; i++) {
                labels[i].setText(aliases[i]);
            }
            this.labels = labels;
            // Example: 20 values with 5 aliases gives a stride of 4 bars per label.
            labelStride = (int) Math.round(values.length / (double) aliases.length);

        } else {
            // Without aliases, every second value gets a label showing the value at the odd index.
            // Ten values give labels for values[1], [3], [5], [7] and [9]. Nine values give only
            // four labels, because the division rounds down.
            labelStride = 2;
            lorviDex.label2.TextLabel[] labels = createLabels(values.length / labelStride);
            for (int i = 0; i < labels.length; i++) {
                float value = values[(i << 1) + 1];
                labels[i].setText(lorviDex.format.Formatter2.formatDecimal(value, 0, false));
            }
            this.labels = labels;
        }
    }

    private lorviDex.label2.TextLabel[] createLabels(int count) {
        lorviDex.label2.TextLabel[] labelPool = new lorviDex.label2.TextLabel[count];
        for (int i = 0; i < labelPool.length; i++) {
            lorviDex.label2.TextLabel label = new lorviDex.label2.TextLabel(game,
                "",
                Alignment.CENTER,
                1
            );
            label.setFontSize(lorviDex.theme.Color2.caption);
            labelPool[i] = label;
        }
        return labelPool;
    }

    /**
     * A null model only hides the gauge; the previous model stays referenced.
     */
    public final void addListener(lorviDex.model2.FloatValue model) {
        if (model != null) {
            this.model = model;
            setVisible(true);

        } else {
            setVisible(false);
        }
    }

    @Override
    public final void dispose() {
    }

    @Override
    public final void layout() {
        float availableSize = height;
        // Example: a height of 100 with 10 values gives slots of 10, split into an 8 bar and a 2
        // gap.
        barSize = availableSize / values.length;
        gap = barSize * 0.2f;
        barSize *= 0.8f;
        // barTop holds the width and is passed to batch.draw as each bar's width.
        barTop = width;

        if (labels != null) {
            float stride = (barSize + gap) * labelStride;
            float labelX = x;
            // The first label sits on the last bar of the first stride. With a stride of 2 that is
            // the second bar, which matches the default labels showing values[1], values[3] and so
            // on.
            float labelY = y + (barSize + gap) * (labelStride - 1);
            for (int i = 0; i < labels.length; i++) {
                labels[i].setBounds(labelX, labelY, barTop, barSize);
                labelY += stride;
            }
        }
    }

    @Override
    public final void draw(GroupBatch batch, float delta) {
        if (!visible) return;

        updateValue();

        float top = y;
        float left = x;
        for (int i = 0; i < values.length; i++) {
            float goal = values[i];

            // Example: with a level of -12, a bar whose value is -6 gets redOn, and a bar at -18
            // gets redOff.
            batch.setPackedColor(displayValue < goal
                ? meter.redOn
                : meter.redOff);
            batch.draw(shapes, left, top, barTop, barSize);
            top += barSize + gap;
        }

        if (labels != null) {
            for (int i = 0; i < labels.length; i++) {
                labels[i].draw(batch, delta);
            }
        }
    }

    protected void updateValue() {
        if (model == null) {
            return;
        }

        float value = model.value;
        if (model.range != null) {
            value = model.range.toDb(value);
        }
        // The value is replaced every frame; nothing holds a peak here.
        displayValue = value;
    }

    @Override public final boolean touchDown(float x, float y, int button) {return false;}
    @Override public final void touchDragged(float x, float y) {}
    @Override public final void touchUp(float x, float y, int button) {}
}
